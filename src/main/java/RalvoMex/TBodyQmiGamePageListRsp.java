/*
 * Holds the plugin list returned for a page request. The list is tag 0 and is marked required when
 * read.
 */
package RalvoMex;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 插件分页返回包体
 */
public final class TBodyQmiGamePageListRsp extends JceStruct {

    /**
     * A one-element prototype list. It is created on the first readFrom and reused by all
     * instances to give the decoder the element type of tag 0.
     */
    static ArrayList<TQmiUnitBaseInfo> cache_gameList;
    public ArrayList<TQmiUnitBaseInfo> gameList = null;

    public TBodyQmiGamePageListRsp() {
    }

    public TBodyQmiGamePageListRsp(ArrayList<TQmiUnitBaseInfo> gameList) {
        this.gameList = gameList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.gameList, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_gameList == null) {
            cache_gameList = new ArrayList<TQmiUnitBaseInfo>();
            cache_gameList.add(new TQmiUnitBaseInfo());
        }
        this.gameList = (ArrayList<TQmiUnitBaseInfo>) _is.read(cache_gameList, 0, true);
    }
}
