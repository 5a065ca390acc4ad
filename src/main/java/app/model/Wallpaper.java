/*
 * Represents one entry in a wallpaper list: either a real wallpaper parsed from JSON or a
 * placeholder slot for a native ad, told apart by its Type. fromJson fills every field from the
 * server's object. createNativeAd leaves every field except type null. All fields are public and
 * mutable, and the class implements Serializable.
 */
package app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Wallpaper implements Serializable {
    public Type type;
    public Integer id;
    public String title;
    public Boolean premium;
    public String size;
    public String extension;
    public String resolution;
    public String image;
    public String original;
    public String thumbnail;
    public String created;

    /**
     * Sets only type and leaves every other field null; createNativeAd uses this constructor.
     */
    public Wallpaper(Wallpaper.Type type) {
        this.type = type;
    }

    public Wallpaper(
            Wallpaper.Type type,
            Integer id,
            String title,
            Boolean premium,
            String size,
            String extension,
            String resolution,
            String image,
            String original,
            String thumbnail,
            String created
    ) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.premium = premium;
        this.size = size;
        this.extension = extension;
        this.resolution = resolution;
        this.image = image;
        this.original = original;
        this.thumbnail = thumbnail;
        this.created = created;
    }

    public static Wallpaper createNativeAd() {
        return new Wallpaper(Type.NativeAD);
    }

    /**
     * Every listed key must be present. A missing key, a non-integer id or a non-boolean premium
     * throws JSONException, so one bad field rejects the whole object.
     */
    public static Wallpaper fromJson(JSONObject object) throws JSONException {
        return new Wallpaper(
                Type.Wallpaper,
                object.getInt("id"),
                object.getString("title"),
                object.getBoolean("premium"),
                object.getString("size"),
                object.getString("extension"),
                object.getString("resolution"),
                object.getString("image"),
                object.getString("original"),
                object.getString("thumbnail"),
                object.getString("created")
        );
    }

    public enum Type {
        Wallpaper, NativeAD
    }
}
