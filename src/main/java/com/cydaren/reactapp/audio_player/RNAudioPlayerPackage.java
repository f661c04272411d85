package com.cydaren.reactapp.audio_player;

import com.facebook.react.ReactPackage;

/**
 * Nothing in this code says which modules this package holds, so it adds none.
 */
public class RNAudioPlayerPackage implements ReactPackage {
}
