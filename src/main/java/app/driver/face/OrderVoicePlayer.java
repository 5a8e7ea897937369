/*
 * Plays a prompt sound for an order or driver event, chosen by a numeric string code. One static
 * VoicePlayer is reused: each call resets it and installs a fresh callback. The callback starts
 * playback once it is prepared, stops on error, and on completion posts an EmptyHolder event on
 * the default EventBus.
 */
package app.driver.face;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class OrderVoicePlayer {
    /**
     * Shared across calls, so a new request interrupts any sound still playing.
     */
    public static VoicePlayer player;
    public static void playOrderVoice(String voiceType){
        if(player == null){
            player = new VoicePlayer();
        }
        // Reset before the new callback and source, so the previous sound's events do not reach
        // this callback.
        player.reset();
        player.setCallback(new VoicePlayer.PlayerCallback() {
            @Override
            public void onPrepared() {
                player.start();
            }
            @Override
            public void onProgress(int percent) {
            }
            @Override
            public void onComplete() {
                // Subscribers get an empty event when a prompt finishes.
                EventBus.getDefault().post(new EmptyHolder());
            }
            @Override
            public boolean onError() {
                player.stop();
                // Returning true reports the error as handled.
                return true;
            }
        });
        try {
            // Codes "1" to "10" each map to one raw resource; any other string plays nothing, and
            // voiceType must not be null.
            if(voiceType.equals("5")){
                player.play(MyApp.getApplications().getApplication(),R.raw.dd_bl);
            }else if(voiceType.equals("4")){
                player.play(MyApp.getApplications().getApplication(),R.raw.fzcz_ddsx);
            }else if(voiceType.equals("3")){
                player.play(MyApp.getApplications().getApplication(),R.raw.cx_ddqx);
            }else if(voiceType.equals("2")){
                player.play(MyApp.getApplications().getApplication(),R.raw.cx_ddbl);
            }else if(voiceType.equals("1")){
                player.play(MyApp.getApplications().getApplication(),R.raw.dztc_ddsx);
            }else if(voiceType.equals("6")){
                player.play(MyApp.getApplications().getApplication(),R.raw.ddtd);
            }else if(voiceType.equals("7")){
                player.play(MyApp.getApplications().getApplication(),R.raw.dzgq);
            }else if(voiceType.equals("8")){
                player.play(MyApp.getApplications().getApplication(),R.raw.dzsx);
            }else if(voiceType.equals("9")){
                player.play(MyApp.getApplications().getApplication(),R.raw.dzqx);
            }else if(voiceType.equals("10")){
                player.play(MyApp.getApplications().getApplication(),R.raw.dz_bl);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
