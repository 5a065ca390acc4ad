/*
 * Serializable category that keeps an id and a title, built from a JSON object by fromJson.
 */
package app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Serializable {
    public final Integer categoryId;
    public final String title;

    /**
     * The image argument is accepted but not stored.
     */
    public Category(Integer id, String title, String image) {
        this.categoryId = id;
        this.title = title;
    }

    /**
     * getInt and getString throw JSONException if a key is missing or cannot be converted, so all
     * three keys, image included, must be present.
     */
    public static Category fromJson(JSONObject object) throws JSONException {
        return new Category(
                object.getInt("id"),
                object.getString("title"),
                object.getString("image")
        );
    }
}
