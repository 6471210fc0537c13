/*
 * Root of the response beans, both Parcelable and Serializable, with a helper that reshapes a JSON
 * field before Gson binds it. Each subclass's adapterJsonArray calls handleJsonArrayData for its
 * list field, and the helper recurses into every element through the prototype bean it is given.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

public abstract class BaseBean implements Parcelable, Serializable {

    /**
     * Normalizes jsonObject[field] in place into a JSON array, so {"data":{...}} becomes
     * {"data":[{...}]}, while an existing array is kept and each of its elements is adapted. bean
     * serves only to dispatch the nested adaptation. Any exception is printed and swallowed,
     * leaving the field as it stood at that point.
     */
    protected void handleJsonArrayData(@NonNull JsonObject jsonObject, @NonNull String field, BaseBean bean) {
        try {
            JsonElement jsonElement = jsonObject.get(field);
            if (jsonElement == null) {
                return;
            }
            if (jsonElement.isJsonArray()) {
                if (bean != null) {
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    for (int k = 0; k < jsonArray.size(); k++) {
                        // The cast throws for a non-object element, which ends the loop and skips
                        // the rest.
                        bean.adapterJsonArray((JsonObject) jsonArray.get(k));
                    }
                    jsonObject.add(field, jsonArray);
                }
            } else {
                if (bean != null) {
                    bean.adapterJsonArray(jsonElement.getAsJsonObject());
                }
                // A JSON null reaches this check only when bean is null, because with a bean
                // getAsJsonObject throws first. The check keeps a null from being wrapped as
                // [null].
                if (!"null".equals(jsonElement.toString())) {
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(jsonElement);
                    jsonObject.add(field, jsonArray);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Subclasses reshape their own JSON here before binding; leaf beans implement it as empty.
     */
    protected abstract void adapterJsonArray(@NonNull JsonObject jsonObject);

}
