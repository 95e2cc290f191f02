/*
 * Describes one locally installed plugin by name (tag 0, required on read) and version (tag 1,
 * optional). It is the element type of the plugin list in the page list request.
 */
package RalvoMex;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 本地插件版本
 */
public final class TQmiPlugInVerInfo extends JceStruct {

    public String pluginName = "";
    public int version = 0;

    public TQmiPlugInVerInfo() {
    }

    public TQmiPlugInVerInfo(String pluginName, int version) {
        this.pluginName = pluginName;
        this.version = version;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pluginName, 0);
        _os.write(this.version, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pluginName = _is.readString(0, true);
        this.version = _is.read(this.version, 1, false);
    }
}
