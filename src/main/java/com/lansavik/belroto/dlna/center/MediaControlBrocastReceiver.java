/*
 * Routes broadcast intents that carry playback commands to one registered listener. onReceive
 * drops any intent with no action, or any intent that arrives before a listener is set.
 * TransdelControlCommand then matches the action case-insensitively and calls the matching play,
 * pause, stop or seek method.
 */
package com.lansavik.belroto.dlna.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaControlBrocastReceiver extends BroadcastReceiver {


    private MediaControlBrocastFactory.IMediaControlListener mMediaControlListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action == null)
        {
            return;
        }

        // Commands that arrive before setMediaControlListener is called are dropped, not queued.
        if (mMediaControlListener == null)
        {
            return ;
        }

        TransdelControlCommand(intent);
    }

    private void TransdelControlCommand(Intent intent)
    {
        String action = intent.getAction();
        // An action that matches none of the four strings falls through every branch and is
        // ignored.
        if (action.equalsIgnoreCase("com.example.control.play_command"))
        {
            mMediaControlListener.onPlayCommand();
        }
        else if (action.equalsIgnoreCase("com.example.control.pause_command"))
        {
            mMediaControlListener.onPauseCommand();
        }
        else if (action.equalsIgnoreCase("com.example.control.stop_command"))
        {
            mMediaControlListener.onStopCommand();
        }
        else if (action.equalsIgnoreCase("com.example.control.seekps_command"))
        {
            // If the extra is missing, 0 is passed to onSeekCommand.
            int progress = intent.getIntExtra("get_param_seekps", 0);
            mMediaControlListener.onSeekCommand(progress);
        }
    }

    public void setMediaControlListener(MediaControlBrocastFactory.IMediaControlListener l) {
        mMediaControlListener = l;
    }

}
