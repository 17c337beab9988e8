// Stand-in for Play Services vision MultiProcessor: one Tracker per detected item id, ended after maxGapFrames frames without it.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiProcessor<T> implements Detector.Processor<T> {

    private final Factory<T> factory;
    // Frames an item may be missing before its tracker is done.
    private static final int MAX_GAP_FRAMES = 3;
    private final Map<Integer, TrackedItem<T>> trackers = new HashMap<>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();

        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            if (!trackers.containsKey(id)) {
                T item = items.valueAt(i);
                Tracker<T> tracker = factory.create(item);
                tracker.onNewItem(id, item);
                trackers.put(id, new TrackedItem<>(tracker));
            }
        }

        Iterator<Map.Entry<Integer, TrackedItem<T>>> it = trackers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, TrackedItem<T>> entry = it.next();
            if (items.indexOfKey(entry.getKey()) >= 0) {
                continue;
            }
            TrackedItem<T> tracked = entry.getValue();
            tracked.missedFrames++;
            if (tracked.missedFrames > MAX_GAP_FRAMES) {
                tracked.tracker.onDone();
                it.remove();
            } else {
                tracked.tracker.onMissing(detections);
            }
        }

        for (int i = 0; i < items.size(); i++) {
            TrackedItem<T> tracked = trackers.get(items.keyAt(i));
            tracked.missedFrames = 0;
            tracked.tracker.onUpdate(detections, items.valueAt(i));
        }
    }

    @Override
    public void release() {
        List<TrackedItem<T>> ended = new ArrayList<>(trackers.values());
        trackers.clear();
        for (TrackedItem<T> tracked : ended) {
            tracked.tracker.onDone();
        }
    }

    private static class TrackedItem<T> {
        final Tracker<T> tracker;
        int missedFrames;

        TrackedItem(Tracker<T> tracker) {
            this.tracker = tracker;
        }
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    /**
     * This stub's Builder has no setMaxGapFrames, so the gap always stays at MAX_GAP_FRAMES; in
     * Play Services the Builder offers setMaxGapFrames to change it, with a default of 3.
     */
    public static class Builder<T> {
        private final MultiProcessor<T> processor;

        public Builder(Factory<T> factory) {
            processor = new MultiProcessor<>(factory);
        }

        public MultiProcessor<T> build() {
            return processor;
        }
    }
}
