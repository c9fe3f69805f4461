// Stand-in for the Bmob cloud SDK's user (the cloud can't be had here): the accounts live in a local
// store on the device, with the cloud's error codes: 101 wrong account or password, 202 user name
// taken, 203 e-mail taken, 205 no user with that e-mail, 206 not signed in, 210 old password wrong,
// 301 malformed e-mail.
package cn.bmob.v3;

import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser extends BmobObject {
    private static final Gson GSON = new Gson();
    private static final String USERS = "users";
    private static final String CURRENT = "current";

    private String username;
    private String password;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public <T> void signUp(SaveListener<T> listener) {
        BmobException error = null;
        JsonArray users = users();
        if (email != null && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = new BmobException(301, "email Must be valid email address.");
        } else if (find(users, "username", username) != null) {
            error = new BmobException(202, "username '" + username + "' already taken.");
        } else if (email != null && find(users, "email", email) != null) {
            error = new BmobException(203, "email '" + email + "' already taken.");
        } else {
            setObjectId(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
            users.add(GSON.toJsonTree(this));
            save(users, getObjectId());
        }
        BmobException result = error;
        @SuppressWarnings("unchecked") T user = (T) this;
        Bmob.post(() -> listener.done(result == null ? user : null, result));
    }

    public static <T> T getCurrentUser(Class<T> cls) {
        JsonObject user = find(users(), "objectId", Bmob.store().getString(CURRENT, null));
        return user == null ? null : GSON.fromJson(withoutPassword(user), cls);
    }

    public static void logOut() {
        Bmob.store().edit().remove(CURRENT).apply();
    }

    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        JsonArray users = users();
        JsonObject user = find(users, "username", account);
        if (user == null) {
            user = find(users, "email", account);
        }
        if (user == null || !user.has("password") || !user.get("password").getAsString().equals(password)) {
            Bmob.post(() -> listener.done(null, new BmobException(101, "username or password incorrect.")));
            return;
        }
        save(users, user.get("objectId").getAsString());
        T result = GSON.fromJson(withoutPassword(user), typeArgument(listener));
        Bmob.post(() -> listener.done(result, null));
    }

    public static void resetPasswordByEmail(String email, UpdateListener listener) {
        BmobException error = null;
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = new BmobException(301, "email Must be valid email address.");
        } else if (find(users(), "email", email) == null) {
            error = new BmobException(205, "No user found with email '" + email + "'.");
        }
        // Nothing is e-mailed here; the address is only checked against the local accounts. The
        // Bmob SDK asks the cloud to send a password-reset e-mail to that address.
        BmobException result = error;
        Bmob.post(() -> listener.done(result));
    }

    public static void updateCurrentUserPassword(String oldPassword, String newPassword, UpdateListener listener) {
        JsonArray users = users();
        JsonObject user = find(users, "objectId", Bmob.store().getString(CURRENT, null));
        BmobException error = null;
        if (user == null) {
            error = new BmobException(206, "User cannot be altered without sessionToken Error.");
        } else if (!user.has("password") || !user.get("password").getAsString().equals(oldPassword)) {
            error = new BmobException(210, "old password incorrect.");
        } else {
            user.addProperty("password", newPassword);
            save(users, user.get("objectId").getAsString());
        }
        BmobException result = error;
        Bmob.post(() -> listener.done(result));
    }

    /** Writes the set (non-null) fields of the object into the stored user with that objectId. */
    static BmobException merge(String objectId, BmobObject changes) {
        JsonArray users = users();
        // Only the stored users are searched, so update() on any other object gives error 101
        // here. The Bmob SDK updates the row in the object's own table.
        JsonObject user = find(users, "objectId", objectId);
        if (user == null) {
            return new BmobException(101, "object not found for " + objectId + ".");
        }
        for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(changes).getAsJsonObject().entrySet()) {
            if (!"objectId".equals(field.getKey())) {
                user.add(field.getKey(), field.getValue());
            }
        }
        Bmob.store().edit().putString(USERS, users.toString()).apply();
        return null;
    }

    private static Type typeArgument(Object listener) {
        return ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonArray users() {
        return JsonParser.parseString(Bmob.store().getString(USERS, "[]")).getAsJsonArray();
    }

    private static void save(JsonArray users, String currentObjectId) {
        Bmob.store().edit().putString(USERS, users.toString()).putString(CURRENT, currentObjectId).apply();
    }

    private static JsonObject find(JsonArray users, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(field) && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }
}
