package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

/**
 * Helpers to convert between JSON streams and {@link v81} trees.
 */
public final class JsonElements {

    /**
     * Writes out a JSON serialization of the given {@code jsonElement}.
     *
     * @param jsonElement The JSON element to write as a JSON string.
     * @param writer The writer to use for writing the JSON content.
     * @throws IOException If an I/O problem occurs writing to the writer.
     */
    public static void writeJson(v81 jsonElement, ab1 writer) throws IOException {
        TypeAdapters.X.d(writer, jsonElement);
    }

    /**
     * Returns the next value from the JSON stream as a parse tree.
     *
     * @return the next value from the JSON stream as a parse tree, or {@code p91.a}
     *     if the input is empty.
     * @throws ja1 if the input ends early, is malformed or holds an invalid number.
     * @throws g91 if an I/O error occurs.
     */
    public static v81 parseJson(da1 reader) throws v91 {
        boolean isEmpty = true;
        try {
            reader.N();
            isEmpty = false;
            return TypeAdapters.X.b(reader);
        } catch (EOFException e) {
            // An empty input gives p91.a; input that ends after it started is an error.
            if (!isEmpty) {
                throw new ja1(e);
            }
            return p91.a;
        } catch (lm1 e) {
            throw new ja1(e);
        } catch (IOException e) {
            throw new g91(e);
        } catch (NumberFormatException e) {
            throw new ja1(e);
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
