// Stand-in for the outside recogniser SDK: a recognition answer (nothing reads one).
package com.lorvovex.rec.sdk.utils;

public class LorvoVexResponse {
}
