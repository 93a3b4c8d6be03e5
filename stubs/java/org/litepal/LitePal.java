/*
 * Stand-in for LitePal (org.litepal.android:core, served by no registry), written from the calls
 * in ModelLibUiContext, DLibContext, CleanDataAcitivity and TestActivity: initialize keeps the
 * application context, getDatabase opens through SQLiteOpenHelper the database that
 * assets/litepal.xml names (<dbname value="…"/>, <version value="…"/>). The app maps no tables.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class LitePal {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        // another application (under Robolectric, the next test's) opens its own database
        if (context.getApplicationContext() != sContext) {
            sHelper = null;
        }
        sContext = context.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            String name = null;
            int version = 1;
            try {
                InputStream in = sContext.getAssets().open("litepal.xml");
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                        if (e != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if ("dbname".equals(parser.getName())) {
                            name = parser.getAttributeValue(null, "value");
                        } else if ("version".equals(parser.getName())) {
                            version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException | XmlPullParserException e) {
                throw new IllegalStateException("can't read assets/litepal.xml", e);
            }
            if (!name.endsWith(".db")) {
                name = name + ".db";
            }
            sHelper = new SQLiteOpenHelper(sContext, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
