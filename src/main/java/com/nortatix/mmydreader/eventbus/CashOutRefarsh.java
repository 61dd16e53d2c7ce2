package com.nortatix.mmydreader.eventbus;

/** The account now has a security (cash-out) code; screens that show its state reload. */
public class CashOutRefarsh {
}
