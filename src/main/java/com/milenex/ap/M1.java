package com.milenex.ap;

public class M1 {
}
