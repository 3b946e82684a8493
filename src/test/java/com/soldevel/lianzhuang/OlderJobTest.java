package com.soldevel.lianzhuang;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import host.Host;

/** What the older program's job tests share beside OlderAppTest. */
public abstract class OlderJobTest extends OlderAppTest {

    protected static boolean shows(Activity screen, String text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** The name (or title) of each row a list shows, top to bottom. */
    protected static List<String> listed(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            String name = nameOf(list.getItemAtPosition(i));
            if (name != null) names.add(name);
        }
        return names;
    }

    private static String nameOf(Object item) {
        for (String field : new String[]{"name", "title"}) {
            try {
                return (String) item.getClass().getField(field).get(item);
            } catch (ReflectiveOperationException | NullPointerException e) {
                // no such field: the next one
            }
        }
        return null;
    }

    /** Taps the row of that name (or title) in a list. */
    protected static void tap(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(nameOf(list.getItemAtPosition(i)))) list.performItemClick(null, i, i);
    }
}
