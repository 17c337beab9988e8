/*
 * Flattens sections and items into one run of list positions, where each non-empty section takes a
 * header position followed by its items. The constructor does all the work once: it names sections
 * through the given SectionNameResolver and fills the position lookups. The getters only read
 * those lookups.
 */
package com.welmerix.bevrageapp.entity;

import android.util.ArrayMap;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SectionedListViewModel<S,I> {
    private List<String> sectionNames;
    private SparseIntArray sectionByPosition;
    private SparseArray<I> itemByPosition;
    private int itemCount;

    /**
     * Sections keep their input order, and an item whose section name is not yet known adds that
     * name at the end. Example: sections A, B, C and items x in A, y in C, z in D. The names
     * become A, C, D once the empty B is dropped. The positions are 0 header A, 1 x, 2 header C, 3
     * y, 4 header D, 5 z.
     */
    public SectionedListViewModel(List<S> sections, List<I> items, SectionNameResolver<S,I> sectionNameResolver) {
        Map<String, ArrayList<I>> itemsBySection = new ArrayMap<>();

        sectionNames = new ArrayList<>();

        for (S section : sections) {
            String sectionName = sectionNameResolver.getSectionName(section);
            sectionNames.add(sectionName);
            itemsBySection.put(sectionName, new ArrayList<I>());
        }

        for (I item : items) {
            String sectionName = sectionNameResolver.getSectionNameForItem(item);
            if (!sectionNames.contains(sectionName)) {
                sectionNames.add(sectionName);
                itemsBySection.put(sectionName, new ArrayList<I>());
            }
            itemsBySection.get(sectionName).add(item);
        }

        List<String> emptySections = new ArrayList<>();
        for (String categoryName : sectionNames) {
            if (itemsBySection.get(categoryName).size() == 0)
                emptySections.add(categoryName);
        }

        // Empty sections are removed before positions are assigned, so no header is placed without
        // items under it.
        sectionNames.removeAll(emptySections);
        itemCount = items.size();

        sectionByPosition = new SparseIntArray();
        itemByPosition = new SparseArray<>();

        // Each section takes one header position, followed by its items
        int position = 0;
        for (int section = 0; section < sectionNames.size(); section++) {
            sectionByPosition.put(position, section);

            position++;

            for (I item : itemsBySection.get(sectionNames.get(section))) {
                sectionByPosition.put(position, section);
                itemByPosition.put(position, item);
                position++;
            }
        }
    }

    /**
     * Returns the internal list itself, so changing it changes the names that
     * getSectionNameAtPosition reports.
     */
    public List<String> getSectionNames() {
        return sectionNames;
    }

    /**
     * Header positions have no entry in itemByPosition, so get returns null for them. It also
     * returns null for any position past the end.
     */
    public boolean isSection(int position) {
        return itemByPosition.get(position) == null;
    }

    /**
     * SparseIntArray.get gives 0 for a position with no entry, so such a position reports the
     * first section's name.
     */
    public String getSectionNameAtPosition(int position) {
        return sectionNames.get(sectionByPosition.get(position));
    }

    public I getItem(int position) {
        return itemByPosition.get(position);
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Walks every position from 0 up to itemCount plus the section count and skips the headers. In
     * the example above this visits six positions and returns x, y, z: items grouped in section
     * order, each group in its input order.
     */
    public List<I> getItemsSorted() {
        List<I> result = new ArrayList<>();

        for (int i=0; i < itemCount + sectionNames.size(); i++){
            I item = getItem(i);
            if (item != null)
                result.add(item);
        }

        return result;
    }

    public interface SectionNameResolver<S,I>{
        String getSectionName(S section);
        String getSectionNameForItem(I item);
    }
}
