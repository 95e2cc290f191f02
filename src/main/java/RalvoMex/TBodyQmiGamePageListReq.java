/*
 * Serializes a paged plugin list request. Page number and page size are required when read. The
 * game package, game version, the caller's installed plugin versions and a category id are
 * optional. Both directions use tags 0 to 5, so a change on one side must be mirrored on the
 * other.
 */
package RalvoMex;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 插件分页请求包体
 */
public final class TBodyQmiGamePageListReq extends JceStruct {

    public int pageNo = 0;
    public int pageSize = 0;
    public String gamePkgName = "";
    public int gameVersion = 0;
    /**
     * A prototype list holding one empty element. readFrom builds it lazily and every instance
     * shares it. It tells the stream which element type to decode for tag 4.
     */
    static ArrayList<TQmiPlugInVerInfo> cache_plugInVerInfos;
    public ArrayList<TQmiPlugInVerInfo> plugInVerInfos = null;
    public int categoryId = 0;

    public TBodyQmiGamePageListReq() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pageNo, 0);
        _os.write(this.pageSize, 1);
        _os.write(this.gamePkgName, 2);
        _os.write(this.gameVersion, 3);
        _os.write(this.plugInVerInfos, 4);
        _os.write(this.categoryId, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pageNo = _is.read(this.pageNo, 0, true);
        this.pageSize = _is.read(this.pageSize, 1, true);
        this.gamePkgName = _is.readString(2, false);
        this.gameVersion = _is.read(this.gameVersion, 3, false);
        if (cache_plugInVerInfos == null) {
            cache_plugInVerInfos = new ArrayList<TQmiPlugInVerInfo>();
            cache_plugInVerInfos.add(new TQmiPlugInVerInfo());
        }
        this.plugInVerInfos = (ArrayList<TQmiPlugInVerInfo>) _is.read(cache_plugInVerInfos, 4, false);
        this.categoryId = _is.read(this.categoryId, 5, false);
    }
}
