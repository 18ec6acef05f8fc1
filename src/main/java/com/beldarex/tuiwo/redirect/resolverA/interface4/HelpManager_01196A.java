/*
 * Maps JSON array text onto lists of beans by reflection. toList makes one instance per array
 * object and copies values into fields of the same name. The per-endpoint methods only fix which
 * bean class each server reply becomes. Instances hold no state, and every method hands the work
 * to the static toList.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Turns the server's replies into beans. A list reply is a JSON array of objects whose keys are
 * the bean's field names; a missing reply or a bad one gives an empty list, never null.
 */
public class HelpManager_01196A {

    /** Each object of the array json becomes one bean of type; its String and int fields are filled by name. */
    public static <T> ArrayList<T> toList(String json, Class<T> type) {
        // The list is made before parsing, so a null reply and a failed parse both still return
        // it.
        ArrayList<T> list = new ArrayList<T>();
        if (json == null) {
            return list;
        }
        try {
            // Text that is not a JSON array throws here and lands in the catch, which gives an
            // empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // The bean class needs a no-argument constructor that reflection can reach;
                // otherwise the reflective exception ends the loop.
                T bean = type.newInstance();
                // Walks up the superclasses, stopping before Object, so inherited fields are
                // filled too.
                for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        String key = field.getName();
                        // isNull is true both for an absent key and for an explicit JSON null, so
                        // such fields keep their constructor value; static fields are never
                        // touched.
                        if (Modifier.isStatic(field.getModifiers()) || object.isNull(key)) {
                            continue;
                        }
                        field.setAccessible(true);
                        // Only String and int fields are set, and fields of other types keep their
                        // defaults; getString and getInt convert between numbers and numeric text,
                        // so "age":"25" still fills an int.
                        if (field.getType() == String.class) {
                            field.set(bean, object.getString(key));
                        } else if (field.getType() == int.class) {
                            field.setInt(bean, object.getInt(key));
                        }
                    }
                }
                list.add(bean);
            }
        } catch (JSONException | ReflectiveOperationException e) {
            // An error partway through keeps the beans already added, so a bad fifth object yields
            // a list of four.
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01196A " + type.getSimpleName() + ": ", e);
        }
        return list;
    }

    /** A plain-text reply, "" when there was none. */
    public static String toText(String json) {
        return json == null ? "" : json;
    }

    /**
     * The endpoint methods differ only in the bean class; all these replies decode as User_01196.
     */
    public ArrayList<User_01196> likeeachother(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> whoilike(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> wholikesme(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> wholookme(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> seek_chat(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> findall_visitor(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> findall_beiguanzhu(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> search_my_guanzhu(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> search_togetherlike(String json) { return toList(json, User_01196.class); }
    public ArrayList<User_01196> user_info(String json) { return toList(json, User_01196.class); }
    /**
     * Gift records decode into Gift_01162 the same way.
     */
    public ArrayList<Gift_01162> gift_record(String json) { return toList(json, Gift_01162.class); }
}
