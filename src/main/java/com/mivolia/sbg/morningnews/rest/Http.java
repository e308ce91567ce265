package com.mivolia.sbg.morningnews.rest;

import java.io.*;
import java.net.URL;
import java.util.Scanner;

final class Http {

    private Http() {
    }

    static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
