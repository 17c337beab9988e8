package com.welmerix.bevrageapp.util;

import com.welmerix.bevrageapp.Constants;
import com.welmerix.bevrageapp.network.DateDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson for code outside Retrofit. Dates are written in the first JSON_DATE_FORMATS pattern, in
 * UTC, so DateDeserializer reads back the same instant.
 */
public class CommonGson {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> {
                SimpleDateFormat format = new SimpleDateFormat(Constants.JSON_DATE_FORMATS[0], Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return new JsonPrimitive(format.format(date));
            })
            .create();

    public static Gson get() {
        return gson;
    }
}
