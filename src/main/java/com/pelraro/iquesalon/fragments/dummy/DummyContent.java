package com.pelraro.iquesalon.fragments.dummy;

import java.util.Collections;
import java.util.List;

/**
 * Placeholder rows for the appointments screen, which has no data of its own yet.
 */
public class DummyContent {

    /**
     * One empty item gives exactly one row; the list is immutable, so add throws.
     */
    public static final List<DummyItem> ITEMS = Collections.singletonList(new DummyItem());

    public static class DummyItem {
    }
}
