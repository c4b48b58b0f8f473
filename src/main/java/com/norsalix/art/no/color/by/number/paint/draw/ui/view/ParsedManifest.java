/*
 * Mutable data model for parsed manifest content: a package name, a config, an optional SDK
 * version, and lists of components, flags and metadata. Every field is public and is set directly
 * by whatever code fills the model. The three lists are final and start out empty.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ParsedManifest {
    public static final class Config {
        public String value;
        public boolean enabled;
    }
    public static final class Component {
        public int flags;
        public String name;
        public int priority;
        /**
         * Bit 16 is the mask 0x10000 (65536); for example, flags 0x10001 count as exported and
         * 0x0001 do not.
         */
        public boolean isExported() { return (flags & (1 << 16)) != 0; }
    }
    public static final class Flag {
        public String name;
        public boolean required;
    }
    public static final class Metadata {
        public String name;
        public String value;
    }
    public static final class Version {
        public int code;
    }

    public String packageName;
    public Config config;
    /**
     * Can stay null when no version was set, so check it before reading code.
     */
    @Nullable
    public Version sdkVersion;
    @NonNull
    public final List<Component> components = new ArrayList<>();
    @NonNull
    public final List<Flag> flags = new ArrayList<>();
    @NonNull
    public final List<Metadata> metadata = new ArrayList<>();
}
