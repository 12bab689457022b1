package com.milenex.ap;

public class M2 {
}
