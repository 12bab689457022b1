package com.milenex.tcp;

public class BBXXDD {
}
