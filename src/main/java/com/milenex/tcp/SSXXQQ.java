package com.milenex.tcp;

public class SSXXQQ {
}
