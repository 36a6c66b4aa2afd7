// Stand-in for the Agora voice SDK (io.agora.rtc), which no registry here serves and which needs native code, a microphone and its servers: a local engine that joins a channel where no one else ever speaks.
package io.agora.rtc.models;

public class ChannelMediaOptions {
    public boolean autoSubscribeAudio = true;
    public boolean autoSubscribeVideo = true;
    public boolean publishLocalAudio = true;
    public boolean publishLocalVideo = true;
}
