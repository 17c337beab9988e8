// Stand-in for Realm's io.realm.RealmConfiguration: names the file a Realm is kept in.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;

    RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {

        private String name = "default.realm";

        /** Realm.init(Context) must have been called. */
        public Builder() {
            Realm.filesDir();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.filesDir(), name));
        }
    }
}
