// Stand-in for DataFixerUpper's Codec: decodes a value from its JSON data file.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    A parse(JsonElement json);
}
