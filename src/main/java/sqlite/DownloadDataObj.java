/*
 * One acupoint entry: its number, title, content and image names, as read from massage.json or
 * ImageTable and handed to the detail screens under the extra "DATA". Fields not given read "".
 */
package sqlite;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds only Strings and an ArrayList of Strings, so the whole object can be serialized into the
 * intent extra.
 */
public class DownloadDataObj implements Serializable {

    /**
     * Each starts as "", so a getter returns null only after a setter was given null.
     */
    public String index = "";
    public String title = "";
    public String content = "";
    public String img1name = "";
    public String img2name = "";
    /**
     * Extra image names, empty at first; getImgsString hands out this list itself, so changes
     * through it change the object.
     */
    public ArrayList<String> imgsString = new ArrayList<String>();

    public DownloadDataObj() {
    }

    /**
     * img2name stays "" here.
     */
    public DownloadDataObj(String index, String title, String content, String img1name) {
        this.index = index;
        this.title = title;
        this.content = content;
        this.img1name = img1name;
    }

    /**
     * The number is kept as text; SymptomIndexComparator parses it with Integer.valueOf, which
     * throws NumberFormatException for "" or any non-number.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg1name() {
        return img1name;
    }

    public void setImg1name(String img1name) {
        this.img1name = img1name;
    }

    public String getImg2name() {
        return img2name;
    }

    public void setImg2name(String img2name) {
        this.img2name = img2name;
    }

    public void addImgsString(String img) {
        imgsString.add(img);
    }

    public ArrayList<String> getImgsString() {
        return imgsString;
    }
}
