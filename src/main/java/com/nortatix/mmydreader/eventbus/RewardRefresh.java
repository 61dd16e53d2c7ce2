package com.nortatix.mmydreader.eventbus;

/** The reading reward state changed; the reward progress restarts. */
public class RewardRefresh {
}
