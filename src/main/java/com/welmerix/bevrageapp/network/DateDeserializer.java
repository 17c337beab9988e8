/*
 * Gson deserializer that turns a JSON string into a Date. It tries the UTC, English-locale
 * patterns from Constants.JSON_DATE_FORMATS in order and throws JsonParseException when none fits.
 */
package com.welmerix.bevrageapp.network;

import com.welmerix.bevrageapp.Constants;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {
    private static final List<SimpleDateFormat> formats;

    static {
        // Built once when the class loads and never modified afterwards, so reading the list needs
        // no locking; only the formatters do.
        formats = new ArrayList<>();
        for (String format : Constants.JSON_DATE_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            formats.add(sdf);
        }
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Date date;
        for (SimpleDateFormat format : formats) {
            try {
                // The formats are shared by every thread that reads a response.
                synchronized (format) {
                    // SimpleDateFormat keeps mutable parse state, hence the per-format lock. parse
                    // may match just the start of the string, so an earlier, shorter pattern can
                    // win over a later exact one.
                    date = format.parse(json.getAsString());
                }
                return date;
            } catch (ParseException e) {
                // format does not match, try the next one
            }
        }
        // Also reached when the format list is empty.
        throw new JsonParseException("The date in JSON is in unknown format");
    }
}
