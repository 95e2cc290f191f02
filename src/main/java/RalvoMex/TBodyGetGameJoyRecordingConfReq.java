/*
 * Holds the seven fields of a JCE request body, mostly version numbers, game-package and plugin
 * identifiers plus three strings, and moves them to and from JCE streams. writeTo and readFrom use
 * the same field-to-tag mapping, 0 through 6, in declaration order, so the two must stay in step.
 * equals compares all seven fields, and hashCode returns a constant. display and displaySimple
 * render the same fields for logging, with and without names.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TBodyGetGameJoyRecordingConfReq extends JceStruct implements Cloneable {
    public int version;
    public String enc;
    public String gamePkgName;
    public int gameVersion;
    public long pluginId;
    public int srpVersion;
    public String display;

    public String className() {
        return "RalvoMex.TBodyGetGameJoyRecordingConfReq";
    }

    public String fullClassName() {
        return "RalvoMex.TBodyGetGameJoyRecordingConfReq";
    }

    /**
     * Strings start as empty rather than null, so a default instance writes all seven tags.
     */
    public TBodyGetGameJoyRecordingConfReq() {
        this.version = 0;
        this.enc = "";
        this.gamePkgName = "";
        this.gameVersion = 0;
        this.pluginId = 0;
        this.srpVersion = 0;
        this.display = "";
    }

    /**
     * Fields are first reset to defaults and then overwritten. A null string argument is therefore
     * stored as null, and writeTo will leave that tag out of the output.
     */
    public TBodyGetGameJoyRecordingConfReq(int version, String enc, String gamePkgName, int gameVersion, long pluginId, int srpVersion, String display) {
        this.version = 0;
        this.enc = "";
        this.gamePkgName = "";
        this.gameVersion = 0;
        this.pluginId = 0;
        this.srpVersion = 0;
        this.display = "";
        this.version = version;
        this.enc = enc;
        this.gamePkgName = gamePkgName;
        this.gameVersion = gameVersion;
        this.pluginId = pluginId;
        this.srpVersion = srpVersion;
        this.display = display;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getEnc() {
        return this.enc;
    }

    public void setEnc(String enc) {
        this.enc = enc;
    }

    public String getGamePkgName() {
        return this.gamePkgName;
    }

    public void setGamePkgName(String gamePkgName) {
        this.gamePkgName = gamePkgName;
    }

    public int getGameVersion() {
        return this.gameVersion;
    }

    public void setGameVersion(int gameVersion) {
        this.gameVersion = gameVersion;
    }

    public long getPluginId() {
        return this.pluginId;
    }

    public void setPluginId(long pluginId) {
        this.pluginId = pluginId;
    }

    public int getSrpVersion() {
        return this.srpVersion;
    }

    public void setSrpVersion(int srpVersion) {
        this.srpVersion = srpVersion;
    }

    public String getDisplay() {
        return this.display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * A null or foreign argument fails the instanceof test and yields false. Otherwise all seven
     * fields must match, with JceUtil.equals handling both primitives and strings.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TBodyGetGameJoyRecordingConfReq)) {
            return false;
        }
        TBodyGetGameJoyRecordingConfReq t = (TBodyGetGameJoyRecordingConfReq) o;
        if (JceUtil.equals(this.version, t.version) && JceUtil.equals(this.enc, t.enc) && JceUtil.equals(this.gamePkgName, t.gamePkgName) && JceUtil.equals(this.gameVersion, t.gameVersion) && JceUtil.equals(this.pluginId, t.pluginId) && JceUtil.equals(this.srpVersion, t.srpVersion) && JceUtil.equals(this.display, t.display)) {
            return true;
        }
        return false;
    }

    /**
     * Every call prints a stack trace and returns 0. All instances therefore hash alike, which
     * stays consistent with equals but puts every key in the same bucket of a hash-based
     * collection.
     */
    public int hashCode() {
        // No key fields are defined for this struct, so hashing only reports the problem.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone gives a shallow field copy, and the class implements Cloneable, so the catch
     * branch is not expected to run.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
            return null;
        }
    }

    /**
     * Tags 0, 3, 4 and 5 are always written. A string tag is written only when its field is
     * non-null. For example, with enc set to null the stream carries tags 0 and 2 through 6.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.version, 0);
        if (this.enc != null) {
            _os.write(this.enc, 1);
        }
        if (this.gamePkgName != null) {
            _os.write(this.gamePkgName, 2);
        }
        _os.write(this.gameVersion, 3);
        _os.write(this.pluginId, 4);
        _os.write(this.srpVersion, 5);
        if (this.display != null) {
            _os.write(this.display, 6);
        }
    }

    /**
     * Only tag 0 is required. For the optional numeric tags the current field value is passed in
     * as the fallback.
     */
    public void readFrom(JceInputStream _is) {
        this.version = _is.read(this.version, 0, true);
        this.enc = _is.readString(1, false);
        this.gamePkgName = _is.readString(2, false);
        this.gameVersion = _is.read(this.gameVersion, 3, false);
        this.pluginId = _is.read(this.pluginId, 4, false);
        this.srpVersion = _is.read(this.srpVersion, 5, false);
        this.display = _is.readString(6, false);
    }

    /**
     * Each field is printed with its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.version, "version");
        _ds.display(this.enc, "enc");
        _ds.display(this.gamePkgName, "gamePkgName");
        _ds.display(this.gameVersion, "gameVersion");
        _ds.display(this.pluginId, "pluginId");
        _ds.display(this.srpVersion, "srpVersion");
        _ds.display(this.display, "display");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.enc, true);
        _ds.displaySimple(this.gamePkgName, true);
        _ds.displaySimple(this.gameVersion, true);
        _ds.displaySimple(this.pluginId, true);
        _ds.displaySimple(this.srpVersion, true);
        // Only the last field passes false, so no separator follows the final value.
        _ds.displaySimple(this.display, false);
    }
}
