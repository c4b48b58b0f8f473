package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

/**
 * Helpers to convert between JSON streams and {@link JsonElement} trees.
 */
public final class JsonElements {

    /**
     * Writes out a JSON serialization of the given {@code jsonElement}.
     *
     * @param jsonElement The JSON element to write as a JSON string.
     * @param writer The writer to use for writing the JSON content.
     * @throws IOException If an I/O problem occurs writing to the writer.
     */
    public static void writeJson(JsonElement jsonElement, JsonWriter writer) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(writer, jsonElement);
    }

    /**
     * Returns the next value from the JSON stream as a parse tree.
     *
     * @return the next value from the JSON stream as a parse tree, or {@code JsonNull.INSTANCE}
     *     if the input is empty.
     * @throws JsonSyntaxException if the input ends early, is malformed or holds an invalid number.
     * @throws JsonIOException if an I/O error occurs.
     */
    public static JsonElement parseJson(JsonReader reader) throws JsonParseException {
        boolean isEmpty = true;
        try {
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // An empty input gives JsonNull.INSTANCE; input that ends after it started is an error.
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Converts the given {@link Appendable} to a {@link Writer}.
     *
     * @param appendable the {@link Appendable} to get the writer for
     * @return the given appendable if it is already a {@code Writer}, a {@link AppendableWriter}
     *         instance that wraps the given {@code Appendable} otherwise
     */
    public static Writer toWriter(Appendable appendable) {
        if (appendable instanceof Writer) {
            return (Writer) appendable;
        }
        return new AppendableWriter(appendable);
    }

    /**
     * Adapts an {@link Appendable} as a {@link Writer}.
     *
     */
    public static final class AppendableWriter extends Writer {
        public final Appendable appendable;
        public final CharSequenceBuffer carbuf = new CharSequenceBuffer();

        public AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override public void write(char[] chars, int offset, int length) throws IOException {
            carbuf.chars = chars;
            appendable.append(carbuf, offset, offset + length);
        }

        @Override public void  write(int i) throws IOException {
            appendable.append((char) i);
        }

        @Override public void flush() { }
        @Override public void close() { }

        /**
         * A mutable {@link CharSequence} pointing at a single {@code char[]} buffer.
         */
        public static class CharSequenceBuffer implements CharSequence {
            public char[] chars;

            @Override
            public int length() {
                return chars.length;
            }

            @Override
            public char charAt(int i) {
                return chars[i];
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return new String(chars, start, end - start);
            }
        }
    }
}
