/*
 * Turns T9 key digits or typed letters into per-position lists of uppercase character codes, and
 * searches newline-separated pinyin syllables for characters that fit those positions in order.
 * getNumberToCharArray and getLetterListToCharArray build the numlet argument, where each element
 * lists the codes accepted at one position. The search methods split pinyStr into rows and first
 * try the first letters of consecutive rows, then a character-by-character match across rows; the
 * two newer ones add a plain sequential scan. They report the kind of match and the matched row
 * numbers, plus character offsets in two of them. Every method is static and keeps no state
 * between calls, and codes are compared exactly, so lowercase syllable text never matches the
 * uppercase codes built here.
 */
package com.cysabex.util;

import com.cysabex.tool.AppLogs;

import java.util.ArrayList;

/**
 * car9键拼音 数字对应26字母的算法 拼音找索引
 */
public class T9PinyUtil{

    /**
     * 输入英文的数字对应的所有串字符的ASCII字符
     * @param numStr 输入数字
     */
    public static ArrayList<Integer> getNumListToCharArray(String numStr) {
        // Stays null when StringUtil.StringEmpty reports the input empty; otherwise there is one
        // code per character, e.g. "23" gives [50, 51].
        ArrayList<Integer> lstData=null;

        if (StringUtil.StringEmpty(numStr)==false) {
            lstData=new ArrayList<Integer>(numStr.length());
            for (int i = 0; i < numStr.length(); i++) {
                lstData.add((int) numStr.charAt(i));
            }
        }
        return lstData;
    }
    /**
     * 输入字母的数字对应的所有串字符的ASCII字符
     * @param letterStr 输入字母
     * @return 存放未优化的所有字母
     */
    public static ArrayList<ArrayList<Integer>> getLetterListToCharArray(String letterStr) {
        ArrayList<ArrayList<Integer>> lstData=null;
        if (StringUtil.StringEmpty(letterStr)==false) {
            // Uppercasing first means "ab" and "AB" give the same codes, which fall in the same
            // range as the letters getNumberToCharArray produces.
            letterStr=letterStr.toUpperCase();
            lstData=new ArrayList<ArrayList<Integer>>(letterStr.length());
            for (int i = 0; i < letterStr.length(); i++) {
                ArrayList<Integer> strdata=new ArrayList<Integer>(1);

                // Subtracting ('A' - 'A') takes away zero, so each entry is the character's own
                // code. Wrapping it in a one-element list gives each letter the same shape as a
                // key's letter list, so either method's result can be passed as numlet.
                strdata.add((int) letterStr.charAt(i) - ((int) 'A' - (int) 'A'));

                lstData.add(strdata);

            }
        }
        return lstData;

    }

    /**
     * 将数字串转换成字母串
     * @param numberStr 0-9的字符
     * @return 存放未优化的所有字母
     */
    public static ArrayList<ArrayList<Integer>> getNumberToCharArray(String numberStr) {
        // Keys with no letters (0, 1) and the * and # keys make the whole input unconvertible, so
        // null is returned instead of a list with gaps.
        if (-1 < numberStr.indexOf("1") || -1 < numberStr.indexOf("0") || -1 < numberStr.indexOf("*") || -1 < numberStr.indexOf("#")) {
            return null;
        }
        ArrayList<ArrayList<Integer>> lstData;
        char[] strArray=numberStr.toCharArray();
        lstData=new ArrayList<ArrayList<Integer>>(numberStr.length());

        for (int i = 0; i < strArray.length; i++) {
            ArrayList<Integer> strdata=new ArrayList<Integer>(3);
            // j runs from 1 to 4 so keys 7 and 9 can yield four letters, and the j != 4 checks cap
            // the other keys at three. Example: '4' gives 'A' - 1 + j + 2*3, i.e. G, H, I; '7'
            // gives P, Q, R, S; '9' gives W, X, Y, Z.
            for (int j = 1; j < 5; j++) {
                // Any other character matches no case and adds an empty list, which no syllable
                // character can satisfy.
                switch (strArray[i]) {
                    case '2': case '3': case '4': case '5': case '6':
                                                                     if(j!=4)strdata.add((int) 'A' - 1 + j + (strArray[i] - '2') * 3);
                                                                     break;
                    case '7':                                        strdata.add((int) 'P' - 1 + j);
                                                                     break;
                    case '8':                                        if(j!=4)strdata.add((int) 'T' - 1 + j);
                                                                     break;
                    case '9':                                        strdata.add((int) 'W' - 1 + j);
                                                                     break;
                }
            }
            lstData.add(strdata);
        }
        return lstData;
    }

    /**
     * 新的索引搜索
     * @param pinyStr 输入数字或者字母配对的字符串
     * @param numlet 字母数字串 优化后的9键盘字符ASCII
     * @param _7indexlet 每个位置额外可匹配的字符ASCII
     * @return {类型, 匹配的行索引, 匹配的字符偏移}，类型0为所有行都匹配，1为逐行首字母匹配，2为部分匹配；未匹配为null
     */
    public static Object[] getPinyOnLetterIndex_new(String pinyStr,ArrayList<ArrayList<Integer>> numlet,ArrayList<Integer> _7indexlet) {// new
        // Stays null unless some strategy yields at least one row; an exception thrown anywhere
        // below is logged through AppLogs.PrintException and null is returned.
        Object[] objData=null;
        try {
            boolean boSucess=false;
            int type=-1;
            // Offsets recorded below add each row's length plus one for its newline, so they index
            // straight into pinyStr; in "CHANG\nHE" row 1 starts at offset 6.
            String[] strArray=pinyStr.split("\\n");
            ArrayList<Integer> index=new ArrayList<Integer>(strArray.length);
            ArrayList<Integer> combinedIndex=new ArrayList<Integer>(strArray.length);
            // First strategy: position i must fit the first character of row i, for every
            // position. With numlet from "24" ([A,B,C],[G,H,I]) and "CHANG\nHE", 'C' and 'H' fit,
            // giving type 0, rows [0,1] and offsets [0,6]; a third row would make it type 1. An
            // empty numlet leaves boSucess false.
            if (strArray.length >= numlet.size()) {//遍历是否存在一一匹配
                int offset=0;
                for (int i = 0; i < numlet.size(); i++) {
                    if (numlet.get(i).contains((int) strArray[i].charAt(0)) || (_7indexlet != null && _7indexlet.get(i) == (int) strArray[i].charAt(0))) {
                        combinedIndex.add(offset);
                        index.add(i);
                        offset+=strArray[i].length()+1;
                        boSucess=true;
                    } else {
                        boSucess=false;
                        break;
                    }
                }
                if (boSucess == false) {//不匹配则清空
                    index.clear();
                } else {
                    type=index.size() == strArray.length ? 0 : 1;
                }
            }
            // Second strategy: characters are taken from the start of each row onward, consuming
            // positions in order, and a row that fails at its first character restarts the chain
            // at position 0. Example: "24" against "CHANG\nAN" fails above on 'A'; here 'C' and
            // 'H' take positions 0 and 1 in row 0, giving type 2, rows [0], offsets [0,1].
            if (boSucess == false ) {//没找到完成匹配,查看是否部分匹配
                index.clear();
                combinedIndex.clear();
                ArrayList<Integer> tmpCombinedIndex=new ArrayList<Integer>(5);
                ArrayList<Integer> nextCombinedIndex=new ArrayList<Integer>(3);
                int letterIndex=0;
                int offset=0;
                boolean isNextBo=false;
                for (int row = 0; row < strArray.length; row++) { // 行数
                    String str=strArray[row];
                    boolean bo=false;
                    for (int col = 0; col < str.length(); col++) {//列数


                        // A character fits a position if it is in that position's list or equals
                        // that position's entry in _7indexlet, so a non-null _7indexlet needs an
                        // entry for every position reached.
                        boolean boLet=letterIndex < numlet.size() && (numlet.get(letterIndex).contains((int) str.charAt(col)) || (_7indexlet != null && _7indexlet.get(letterIndex)==(int)str.charAt(col)));

                        if(boLet==false){
                            if(isNextBo==true){
                                letterIndex++;
                                combinedIndex.addAll(nextCombinedIndex);
                            }
                            isNextBo=false;
                            nextCombinedIndex.clear();
                            break;
                        }

                        // 下一行判断仍使用前移之前的字母位置
                        int lastLetterIndex=letterIndex;
                        nextCombinedIndex.clear();
                        // When the next row's first character also fits this same position, this
                        // character is held in nextCombinedIndex instead of being consumed, and
                        // the row ends. The next row's first character then takes this same
                        // position and the held offset is dropped; it is committed only when the
                        // next row does not match, or after the loop. Position 0 and the last
                        // position are never held.
                        if (row + 1 < strArray.length && lastLetterIndex + 1 < numlet.size() && lastLetterIndex > 0 && (numlet.get(lastLetterIndex).contains((int) strArray[row + 1].charAt(0)) || (_7indexlet != null && _7indexlet.get(lastLetterIndex)==(int)strArray[row+1].charAt(0)))) {
                            isNextBo=true;
                            nextCombinedIndex.add(offset+col);
                            bo=true;
                            break;
                        }else{
                            isNextBo=false;
                            tmpCombinedIndex.add(offset+col);
                            letterIndex++;
                            bo=true;
                        }
                    }

                    offset=offset+str.length()+1;//计算到下一行的 索引,不管加不加都有一个字串识别符的偏移字符

                    if(bo==false){//如果本行没有匹配，则从头重新匹配本行
                        letterIndex=0;
                        if (index.size() > 0) {
                            // Stepping back retries the breaking row as a fresh start at position
                            // 0. The step back happens only while a chain is recorded, and index
                            // is cleared just after, so a row is retried at most once and the loop
                            // still ends.
                            row--;
                            offset=offset-str.length()-1;
                        }
                        index.clear();
                        combinedIndex.clear();
                    }else{
                        // One entry per matched row, so row numbers do not repeat in this
                        // strategy.
                        index.add(row);
                        combinedIndex.addAll(tmpCombinedIndex);
                    }
                    tmpCombinedIndex.clear();
                    if (letterIndex >= numlet.size()) {
                        break;
                    }

                }
                if(isNextBo==true && nextCombinedIndex.size()>0){
                    combinedIndex.addAll(nextCombinedIndex);
                }

                // Success needs exactly one offset per position; type is 0 when every row took
                // part, otherwise 2.
                if(combinedIndex.size()==numlet.size()) {
                    boSucess=true;
                    type = index.size() == strArray.length ? 0 : 2;
                }
            }
            // Third strategy: rows before the first match are skipped, then matching continues
            // from the start of each following row, ignoring _7indexlet. Once a row adds nothing
            // after matching began, scanning stops.
            if (boSucess == false) {//没找到部分匹配,按顺序逐字连续匹配
                index.clear();
                combinedIndex.clear();
                boolean boMatched=false;
                int letterIndex=0;
                int rowCount=0;
                int offset=0;
                boolean boRow=false;
                for (int row = 0; row < strArray.length; row++) {//行
                    String str=strArray[row];
                    boRow=false;
                    for (int col = 0; col < str.length(); col++) {//列
                        if (letterIndex >= numlet.size() || numlet.get(letterIndex).contains((int) str.charAt(col))==false) {
                            break;
                        }
                        combinedIndex.add(offset+col);
                        boRow=true;
                        boMatched=true;
                        letterIndex++;
                        // Type is 1 when the first matched character is in row 0, and 2 when
                        // matching began in a later row.
                        if (row == 0) {
                            type=1;
                        } else if (type == -1) {
                            type=2;
                        }
                        // One entry per matched character, so a row number can repeat, e.g.
                        // [0,0,1] when row 0 supplies two positions.
                        index.add(row);
                        if (letterIndex >= numlet.size()) {
                            break;
                        }
                    }
                    offset+=str.length()+1;
                    if (boMatched==true && boRow==false) {
                        break;
                    }
                    if (boRow==true) {
                        rowCount++;
                    }
                    if (letterIndex >= numlet.size()) {
                        break;
                    }
                }
                // Only a run that used every position counts, with type 0 when every row
                // contributed; otherwise index is emptied so null is returned.
                if (boMatched==true && boRow==true && letterIndex >= numlet.size()) {
                    if (rowCount == strArray.length) {
                        type=0;
                    } else if (index.size() >= strArray.length && type == -1) {
                        type=1;
                    }
                } else {
                    index.clear();
                }
            }

            // The result holds the type, the row numbers and the character offsets into pinyStr,
            // in that order.
            if (index != null && index.size() > 0) {
                objData=new Object[3];
                objData[0]=type;
                objData[1]=index;
                objData[2]=combinedIndex;
            }
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
        return objData;
    }

    //新的索引搜索
    public static Object[] getPinyOnLetterIndex(String pinyStr,ArrayList<ArrayList<Integer>> numlet) {// new
        // Same three strategies as getPinyOnLetterIndex_new, but with no _7indexlet matches and no
        // try block, so exceptions reach the caller.
        Object[] objData=null;
        boolean boSucess=false;
        int type=-1;
        String[] strArray=pinyStr.split("\\n");
        ArrayList<Integer> index=new ArrayList<Integer>(strArray.length);
        ArrayList<Integer> combinedIndex=new ArrayList<Integer>(strArray.length);
        if (strArray.length >= numlet.size()) {//遍历是否存在一一匹配
            int offset=0;
            for (int i = 0; i < numlet.size(); i++) {
                if (numlet.get(i).contains((int) strArray[i].charAt(0))) {
                    combinedIndex.add(offset);
                    index.add(i);
                    offset+=strArray[i].length()+1;
                    boSucess=true;
                } else {
                    boSucess=false;
                    break;
                }
            }
            if (boSucess == false) {//不匹配则清空
                index.clear();
            } else {
                type=index.size() == strArray.length ? 0 : 1;
            }
        }
        if (boSucess == false ) {//没找到完成匹配,查看是否部分匹配
            index.clear();
            combinedIndex.clear();
            ArrayList<Integer> tmpCombinedIndex=new ArrayList<Integer>(5);
            int letterIndex=0;
            int offset=0;
            // Scanning stops once every position is used, so a further row cannot clear a
            // complete match.
            for (int row = 0; row < strArray.length; row++) { // 行数
                String str=strArray[row];
                boolean bo=false;
                for (int col = 0; col < str.length(); col++) {//列数


                    boolean boLet=letterIndex < numlet.size() && numlet.get(letterIndex).contains((int) str.charAt(col));


                    if(boLet==false){
                        break;
                    }

                    // Here a deferred character records no offset at all; the next row's first
                    // character takes the position instead. Position 0 and the last position are
                    // never deferred.
                    if (row + 1 < strArray.length  && letterIndex + 1 < numlet.size()   && letterIndex > 0   && numlet.get(letterIndex).contains((int) strArray[row + 1].charAt(0))) {
                        // 下一行首字母同样可以匹配时，留给下一行匹配
                        bo=true;
                        break;
                    }else{
                        tmpCombinedIndex.add(offset+col);
                        letterIndex++;
                        bo=true;
                    }
                }

                offset=offset+str.length()+1;//计算到下一行的 索引,不管加不加都有一个字串识别符的偏移字符

                if(bo==false){//如果本行没有匹配，则从头重新匹配本行
                    letterIndex=0;
                    if (index.size() > 0) {
                        // Same one-time retry of the breaking row as in getPinyOnLetterIndex_new.
                        row--;
                        offset=offset-str.length()-1;
                    }
                    index.clear();
                    combinedIndex.clear();
                }else{
                    index.add(row);
                    combinedIndex.addAll(tmpCombinedIndex);
                }
                tmpCombinedIndex.clear();
                if (letterIndex >= numlet.size()) {
                    break;
                }

            }

            if(combinedIndex.size()==numlet.size()) {
                boSucess=true;
                type = index.size() == strArray.length ? 0 : 2;
            }
        }
        // Same sequential fallback as getPinyOnLetterIndex_new, with one index entry per matched
        // character.
        if (boSucess == false) {//没找到部分匹配,按顺序逐字连续匹配
            index.clear();
            combinedIndex.clear();
            boolean boMatched=false;
            int letterIndex=0;
            int rowCount=0;
            int offset=0;
            boolean boRow=false;
            for (int row = 0; row < strArray.length; row++) {//行
                String str=strArray[row];
                boRow=false;
                for (int col = 0; col < str.length(); col++) {//列
                    if (letterIndex >= numlet.size() || numlet.get(letterIndex).contains((int) str.charAt(col))==false) {
                        break;
                    }
                    combinedIndex.add(offset+col);
                    boRow=true;
                    boMatched=true;
                    letterIndex++;
                    if (row == 0) {
                        type=1;
                    } else if (type == -1) {
                        type=2;
                    }
                    index.add(row);
                    if (letterIndex >= numlet.size()) {
                        break;
                    }
                }
                offset+=str.length()+1;
                if (boMatched==true && boRow==false) {
                    break;
                }
                if (boRow==true) {
                    rowCount++;
                }
                if (letterIndex >= numlet.size()) {
                    break;
                }
            }
            if (boMatched==true && boRow==true && letterIndex >= numlet.size()) {
                if (rowCount == strArray.length) {
                    type=0;
                } else if (index.size() >= strArray.length && type == -1) {
                    type=1;
                }
            } else {
                index.clear();
            }
        }


        if (index != null && index.size() > 0) {
            objData=new Object[3];
            objData[0]=type;
            objData[1]=index;
            objData[2]=combinedIndex;
        }
        return objData;
    }

    //老的索引搜索
    public static Object[] getPinyOnLetterIndex_old(String pinyStr,ArrayList<ArrayList<Integer>> numlet) {// old
        // Returns only the type and the row numbers, with no offsets, and only when boSucess ends
        // true.
        Object[] objData=null;
        int type=-1;
        String[] strArray=pinyStr.split("\\n");
        ArrayList<Integer> index=new ArrayList<Integer>();
        boolean boSucess=false;
        // Same first-letter strategy as the newer methods: type 0 when the positions cover every
        // row, otherwise 1.
        if (strArray.length >= numlet.size()) {
            for (int i = 0; i < numlet.size(); i++) {
                if (numlet.get(i).contains((int) strArray[i].charAt(0))) {
                    index.add(i);
                    boSucess=true;
                } else {
                    boSucess=false;
                    break;
                }
            }
            if (boSucess == false) {
                index.clear();
            } else {
                if(index.size()==strArray.length)
                    type=0;
                else
                    type=1;
            }
        }
        if (boSucess == false ) {
            boolean bo=false;
            int letterIndex=0;
            // Runs one step past the last row so that running out of rows with positions left
            // marks failure; setting row to strArray.length + 1 ends the loop early.
            for (int row = 0; row <= strArray.length; row++) { // 行数
                if (row == strArray.length && row > 0) {
                    if (letterIndex < numlet.size()) {
                        boSucess=false;
                        type=-1;
                    }
                    break;
                }
                String str=strArray[row];
                int count=0;
                int nextIndex=letterIndex;
                for (int col = 0; col < str.length(); col++) {//列数
                    // letter and col advance together, matching the row's characters in order
                    // against consecutive positions from nextIndex; a mismatch pushes col past the
                    // end so the outer column loop ends too.
                    for (int letter = nextIndex; letter < numlet.size() && nextIndex > -1 && col < str.length(); letter++,col++) {
                        if (numlet.get(letter).contains((int) str.charAt(col))) {
                            count++;
                            nextIndex++;
                        }else{
                            col=str.length()+1;
                            break;
                        }
                    }
                    // count == 0 means the row's first character failed, which ends the search
                    // with no match. A partial row sets type 3 when no row has matched yet, or
                    // turns 1 into 2 after fully matched rows.
                    if (count != str.length()) {
                        if (count == 0) {
                            row=strArray.length + 1;
                            bo=false;
                            type=-1;
                        } else {
                            col=str.length() + 1;
                            bo=true;
                            if(type==-1){
                                type=3;
                            }
                            if(type==1){
                                type=2;
                            }
                            // When the partial row used the last position, the row is recorded and
                            // the search stops.
                            if (nextIndex == numlet.size()) {
                                index.add(row);
                                row=strArray.length + 1;//结束循环
                            } else {
                                index.add(row);
                                count=1;
                            }
                        }
                    } else {
                        // A fully matched row sets type 1 only if no earlier row set a type.
                        bo=true;
                        if(type==-1){
                            type=1;
                        }
                        index.add(row);
                    }
                }
                // A failed row empties index and leaves boSucess false, so null is returned.
                if (bo == false) {
                    boSucess=false;
                    index.clear();
                    break;
                }
                boSucess=true;
                // letterIndex advances by count, the number of positions this row is credited
                // with.
                letterIndex+=count;
                if (letterIndex >= numlet.size()) {
                    break;
                }
            }
        }

        if (boSucess == true && index != null && index.size() > 0) {
            objData=new Object[2];
            objData[0]=type;
            objData[1]=index;

        }
        return objData;
    }

}
