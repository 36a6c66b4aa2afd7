/*
 * Keeps a list of SVGA asset names and plays them in turn in one SVGAImageView; the head entry is
 * the one being decoded or shown. init must run first, because it creates the parser and the list
 * and installs the callback. enqueue and replaceCurrent start playback only when the list then
 * holds one entry. The finish and error callbacks drop the head and call play again, so the list
 * drives the whole sequence until it is empty and stopWhenIdle halts the view.
 */
package com.lansavik.belroto.util;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.ArrayList;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays queued SVGA files one after another in a single view.
 */
public class SvgaQueuePlayer {

    public SVGAParser parser;

    public ArrayList<String> queue;

    public Context context;
    public SVGAImageView imageView;

    public SvgaQueuePlayer(Context context, SVGAImageView svgaImageView) {
        this.context = context;
        this.imageView = svgaImageView;
    }

    /**
     * Swaps the head entry for the new name, or adds it if the list is empty. play is called only
     * when the list then holds one entry.
     */
    public void replaceCurrent(String url) {
        if (queue.size() == 0) {
            queue.add(url + ".svga");
        } else {
            queue.set(0, url + ".svga");
        }
        if (queue.size() == 1) {
            play();
        }
    }

    public void init() {
        parser = new SVGAParser(context);
        queue = new ArrayList<>();
        imageView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {
                if (queue != null && queue.size() > 0) {
                    queue.remove(0);
                    if (queue != null && queue.size() > 0) {
                        try {
                            play();
                        } catch (Exception e) {

                        }
                    } else {
                        stopWhenIdle();
                    }
                } else {
                    stopWhenIdle();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });
    }

    public final void play() {
        if (queue.size() > 0) {
            try {
                // Assets are looked up by the stored name including its .svga suffix. A decode
                // failure removes that entry and tries the next, so an unreadable file is skipped
                // instead of stalling the list.
                parser.decodeFromAssets(queue.get(0), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        imageView.setImageDrawable(drawable);
                        imageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        if (queue.size() > 0) {
                            queue.remove(0);
                            play();
                        } else {
                            stopWhenIdle();
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else {
            stopWhenIdle();
        }
    }

    public void enqueue(final String url) {
        // Appends at the end. A list of length one means nothing was playing, so playback starts
        // here.
        queue.add(queue.size(), url + ".svga");
        if (queue.size() == 1) {
            play();
        }
    }

    public void stopWhenIdle() {
        // Stops the view only while it is animating and the list is empty.
        if (imageView.isAnimating() && queue.size() == 0) {
            imageView.stopAnimation();
        }
    }
}
