/*
 * Part of the server stand-in (see TalriroServer): reads the one file part of a multipart/form-data
 * upload, as OkHttpServerClientImpl.buildFileRequest sends it (part "upload").
 */
package com.talvetor.talriro.stub.server;

import java.nio.charset.StandardCharsets;

final class Multipart {
    final String fileName;
    final byte[] data;

    private Multipart(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    /**
     * Only the first part after the boundary is returned; a multipart/form-data body may hold
     * several parts, and any part after the first is never looked at.
     */
    static Multipart first(byte[] raw, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        if (start < 0) {
            return null;
        }
        int headersStart = start + delimiter.length + 2;
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headersEnd = indexOf(raw, blank, headersStart);
        if (headersEnd < 0) {
            return null;
        }
        String headers = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
        int dataStart = headersEnd + blank.length;
        int dataEnd = indexOf(raw, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
        if (dataEnd < 0) {
            dataEnd = raw.length;
        }
        String fileName = "upload";
        int name = headers.indexOf("filename=\"");
        if (name >= 0) {
            int end = headers.indexOf('"', name + 10);
            if (end > name) {
                fileName = headers.substring(name + 10, end);
            }
        }
        byte[] data = new byte[dataEnd - dataStart];
        System.arraycopy(raw, dataStart, data, 0, data.length);
        return new Multipart(fileName, data);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
