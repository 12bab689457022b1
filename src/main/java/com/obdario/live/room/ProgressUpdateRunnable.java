/*
 * Runnable that sets the fragment's recordView selection to a relative recorded time that
 * onProgress has already divided by 1000.
 */
package com.obdario.live.room;

class ProgressUpdateRunnable implements Runnable {
    
    final RecordProgressCallback parent;
    
    final long position;
    
    ProgressUpdateRunnable(RecordProgressCallback parent, long position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        this.parent.fragment.recordView.setSelect(position);
    }
}
