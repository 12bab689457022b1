package com.milenex.tcp;

public class BBXXPP {
}
