package com.si.ahmedabadheritage.classes;

import android.os.Handler;
import android.widget.ImageView;

import com.si.ahmedabadheritage.R;

/**
 * Slide show in an ImageView: the first frame shows at once, the next after nBreakDelay ms, then
 * each frame for nDuration ms, round and round until close().
 */
public class SceneAnimation {

    private static final int[] FRAMES = {R.drawable.img_slide_1, R.drawable.img_slide_2,
            R.drawable.img_slide_3, R.drawable.img_slide_4};

    private final ImageView mImageView;
    private final int nDuration;
    private final Handler mHandler = new Handler();
    private int nFrame = 0;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            nFrame = (nFrame + 1) % FRAMES.length;
            mImageView.setImageResource(FRAMES[nFrame]);
            mHandler.postDelayed(this, nDuration);
        }
    };

    public SceneAnimation(ImageView imageView, int nDuration, long nBreakDelay) {
        this.mImageView = imageView;
        this.nDuration = nDuration;
        mImageView.setImageResource(FRAMES[0]);
        mHandler.postDelayed(mNextFrame, nBreakDelay);
    }

    public void close() {
        mHandler.removeCallbacks(mNextFrame);
    }
}
