// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): only the members that OpenChat calls.
package io.agora.rtc;

/** Plays sound effects (such as a ring-back tone) on the device. */
public interface IAudioEffectManager {

    /** loopCount: 0 plays once, n plays n more times, -1 loops; gain 0 to 100; pan -1 (left) to 1 (right). */
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                   boolean publish, int startPos);

    int stopEffect(int soundId);

    int stopAllEffects();
}
