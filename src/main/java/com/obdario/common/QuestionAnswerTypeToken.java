package com.obdario.common;

import java.util.HashMap;

/**
 * 问题答案映射的类型标记
 */
final class QuestionAnswerTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Boolean>> {}
