// Stand-in for the Firebase Realtime Database client and its server, which cannot be had here:
// one in-process tree of JSON values for the whole process, addressed by slash paths. Gson maps
// objects to the tree and back.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Keeps one JSON tree in this process's memory, so data is lost when the process ends and never
 * reaches a server or other devices, unlike Firebase, which syncs with its backend.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    private JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String name : names(path)) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    synchronized void write(String path, JsonElement value) {
        String[] names = names(path);
        if (names.length == 0) {
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            return;
        }
        JsonObject node = root;
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement next = node.get(names[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(names[i], next);
            }
            node = next.getAsJsonObject();
        }
        if (value == null || value.isJsonNull()) {
            node.remove(names[names.length - 1]);
        } else {
            node.add(names[names.length - 1], value);
        }
    }

    private static String[] names(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
