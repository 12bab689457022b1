package com.milenex.vp;

public class codec {
}
