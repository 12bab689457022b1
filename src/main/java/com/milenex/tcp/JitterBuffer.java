package com.milenex.tcp;

public class JitterBuffer {
}
