package com.meldara.communication;

import android.os.Handler;
import android.os.Message;

import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙数据解析类
 */
class BleDataAnalyze {

    /**
     * Every message posted to the handler uses MSG_RECEIVER as what and MSG_RECEIVER_MSGID as
     * arg1; the specific event id travels in arg2.
     */
    private static final int MSG_RECEIVER = 300;
    private static final int MSG_RECEIVER_MSGID = 311;

    /**
     * 指令的解析结果
     */
    private ReceiverData resultHolder;
    /**
     * 是否运行标志
     */
    private boolean running;
    /**
     * 运行线程
     */
    private Thread thread;
    /**
     * UI线程消息发送处理类
     */
    private Handler handler;
    /**
     * 数据缓存区
     */
    private List<Byte> buffer;
    /**
     * 超时检测周期(毫秒)。在开启数据分析时生效
     */
    private int interval;
    /**
     * 收到慧星数据的最新时间
     */
    private long lastActivityTime;
    /**
     * 蓝牙设备应答的等待状态
     */
    public enum WaitState {
        /**
         * setWaitState maps each Wait*Response value to the two id bytes its reply frame carries
         * after $$; WaitReceive maps to the characters '0','0'.
         */
        WaitWxResponse,
        WaitSVResponse,
        WaitFCResponse,
        WaitFDResponse,
        WaitFSResponse,
        WaitFMResponse,
        WaitReceive,
    }
    //当前蓝牙设备的应答等待状态
    private WaitState waitState;
    //如果是在等待应答状态，期望的应答字节头
    private byte[] expectedHeader;
    /**
     * Keyed by the GSV sentence header (split field 0, such as $GPGSV); holds the total sentence
     * count announced by the first sentence of that header in the current round. Cleared together
     * with gsvSentences at every GGA sentence.
     */
    private HashMap<String, Integer> expectedGsvCounts;//GSV应答期望的帧数
    /**
     * Raw GSV sentences of the current round, grouped by the same header key; their counts are
     * compared with expectedGsvCounts to decide whether the round is complete.
     */
    private HashMap<String, List<String>> gsvSentences;//收到的GSV语句列表

    /**
     * Returns the live holder that the parsers update in place; the field is assigned only in the
     * constructor.
     */
    public ReceiverData getResultHolder() {
        return resultHolder;
    }

    /**
     * 设置UI的handler，用以接受解析器发出的消息
     *
     * @param handler UI的handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 发送消息
     */
    public void postMessage(int msgId, Object object) {
        // With no handler set, every event is dropped silently, while parsing and resultHolder
        // updates still happen.
        if (handler != null) {
            // obtainMessage takes a pooled Message; sendToTarget queues it on the handler's
            // thread, so the object is read there later, not at posting time.
            Message message = handler.obtainMessage(MSG_RECEIVER, MSG_RECEIVER_MSGID, msgId, object);
            message.sendToTarget();
        }
    }


    //构造函数
    BleDataAnalyze() {
        running = false;
        resultHolder = new ReceiverData();
        buffer = new ArrayList<>();
        // The same interval is both the watchdog's sleep period and its idle threshold, so a
        // timeout is reported between one and two intervals (10 to 20 seconds) after the last VB
        // or VC frame.
        this.interval = 10000;//10秒没有收到数据，则发出超时消息
        // Starting from construction time keeps the first watchdog check from reporting a timeout
        // at once.
        this.lastActivityTime = System.currentTimeMillis();
        // Assigned directly rather than through setWaitState, so expectedHeader holds the zero
        // bytes created on the next line until the first setWaitState call.
        this.waitState = WaitState.WaitReceive;
        expectedHeader = new byte[2];
        // With 0 here, every GGA posts 31107 until the first GZXYZ sentence arrives.
        lastGzxyzTime = 0;
        expectedGsvCounts = new HashMap<String, Integer>(5);
        gsvSentences = new HashMap<String, List<String>>(5);
    }

    /**
     * 设置当前分析模块的等待状态
     *
     * @param waitState 等待状态
     */
    public void setWaitState(WaitState waitState) {
        // processBuffer parses a $$ frame only if its id matches expectedHeader or is VB, VC or
        // FC; for example after WaitFMResponse a $$FM reply is parsed, while an unrequested $$FD
        // frame is passed over and later cleared from the buffer.
        if (waitState == WaitState.WaitSVResponse) {
            expectedHeader[0] = 'S';
            expectedHeader[1] = 'V';
        } else if (waitState == WaitState.WaitWxResponse) {
            expectedHeader[0] = 'W';
            expectedHeader[1] = 'x';
        } else if (waitState == WaitState.WaitFCResponse) {
            expectedHeader[0] = 'F';
            expectedHeader[1] = 'C';
        } else if (waitState == WaitState.WaitFDResponse) {
            expectedHeader[0] = 'F';
            expectedHeader[1] = 'D';
        } else if (waitState == WaitState.WaitFSResponse) {
            expectedHeader[0] = 'F';
            expectedHeader[1] = 'S';
        } else if (waitState == WaitState.WaitFMResponse) {
            expectedHeader[0] = 'F';
            expectedHeader[1] = 'M';
        } else {
            // WaitReceive and any other value fall through to '0','0', so the awaited-reply clause
            // in processBuffer matches only a frame with that id.
            expectedHeader[0] = '0';
            expectedHeader[1] = '0';
        }
        this.waitState = waitState;
    }

    /**
     * 开启解析线程，开始解析数据
     */
    public void startAnalysis() {
        // Bytes left from an earlier session are dropped so the first frame is searched for in
        // fresh data.
        if (buffer != null) {
            buffer.clear();
        }
        // The holder closed here is reopened by endAnalysis.
        resultHolder.close();
        // processBuffer parses nothing until this is true; bytes appended earlier only accumulated
        // in the buffer and were cleared above.
        running = true;

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        // sleep throws InterruptedException when endAnalysis interrupts the
                        // thread; the catch logs it, and the loop then sees running false and
                        // exits.
                        Thread.sleep(interval);
                        // lastActivityTime is refreshed only by parseVbFrame, so NMEA traffic
                        // alone does not hold off message 31102.
                        if (System.currentTimeMillis() - lastActivityTime > interval) {
                            postMessage(31102, null);
                        }
                    } catch (Exception ex) {
                        CommLogger.logException(ex);
                    }
                }//while
            }
        });
        thread.start();
    }

    /**
     * 结束解析，结束线程
     */
    public void endAnalysis() {
        // Clearing running first stops both the watchdog loop and further parsing in
        // processBuffer.
        running = false;
        try {
            if (thread != null && thread.isAlive()) {
                // Interrupting wakes the watchdog from its sleep instead of letting it run up to
                // one more interval.
                thread.interrupt();
                thread = null;
            }
            if (buffer != null) {
                buffer.clear();
            }
            // Reopens the holder that startAnalysis closed.
            resultHolder.open();
        } catch (Exception ex) {
            CommLogger.logErrorWithMessage(ex, "BleDataAnalyze -> endAnalyze");
        }
    }

    /**
     * 追加新的字节流
     *
     * @param bytes 字节流
     */
    public synchronized void appendData(byte[] bytes) {
        // A null chunk is ignored; an empty chunk still triggers a parse pass over bytes already
        // buffered.
        if (bytes == null) return;
        // Each byte is boxed into the list; because the method is synchronized, chunks from
        // different threads are appended and parsed one at a time.
        for (byte curByte : bytes) {
            buffer.add(curByte);
        }
        //解析命令
        processBuffer();
    }

    //解析数据缓存区
    private void processBuffer() {
        // While stopped, bytes stay in the buffer unparsed; startAnalysis discards them later.
        if (!running)
            return;
        // isMoreBytes records that the scan stopped at an incomplete frame; if it is still false
        // at the end, everything left in the buffer is discarded, including bytes between and
        // after recognised frames.
        boolean isMoreBytes = false;
        for (int i = 0; i < buffer.size(); i++) {
            // size is read again on each pass because parsing removes bytes and resets i to -1.
            int size = buffer.size();
            //命令标识头有两种格式：NMEA和慧星数据，找到以$或$$开头的位置，返回开始位置和缓存中含有的数据长度
            if (buffer.get(i) == '$') {
                // A lone '$' at the end may begin either kind of frame, so the buffer is kept for
                // the next chunk.
                if (i + 1 >= size) {
                    isMoreBytes = true;
                    break;
                }
                //是否是慧星二进制
                if (buffer.get(i + 1) == '$') {
                    // Six bytes ($$, two id bytes, two length bytes) must be present before the
                    // length of a binary frame can be read.
                    if (i + 5 >= size) {
                        isMoreBytes = true;
                        break;
                    }
                    byte mark1 = buffer.get(i + 2), mark2 = buffer.get(i + 3);
                    // Ids that are neither the awaited reply nor VB, VC or FC fall through, and
                    // the scan moves on by one byte.
                    if ((mark1 == expectedHeader[0] && mark2 == expectedHeader[1]) ||
                            (mark1 == 'V' && (mark2 == 'B' || mark2 == 'C')) ||
                            mark1 == 'F' && mark2 == 'C') {//慧星二进制帧
                        //包含慧星帧的包头信息
                        int datalen = toWord(buffer.get(i + 4), buffer.get(i + 5));
                        // A frame is 6 header bytes, datalen data bytes and one checksum byte,
                        // that is datalen + 7; with datalen 32 the frame is 39 bytes, and this
                        // test needs at least 40 buffered bytes from i, so one byte after the
                        // frame, such as its CR, must also have arrived.
                        if (i + datalen + 7 >= size) {//最后一个字节的索引如果大于缓存数据长度，就说明数据不完整
                            isMoreBytes = true;
                            break;
                        }
                        //构建新命令帧字节数组
                        Byte[] frame = new Byte[datalen + 7];
                        // buffer.toArray() copies the whole list each time a frame is cut out.
                        System.arraycopy(buffer.toArray(), i, frame, 0, datalen + 7);

                        //开始解析二进制命令
                        parseFrame(frame);

                        //从缓存中移除
                        removeBuffered(0, i + datalen + 7);
                        // Setting i to -1 restarts the scan at index 0 after the loop's increment.
                        i = -1;
                        isMoreBytes = false;
                    }
                }
                //是否是NMEA0183协议数据
                else if (buffer.get(i + 1) == 'G') {
                    // The sentence counts as incomplete until a '*' with its two checksum
                    // characters is found.
                    isMoreBytes = true;
                    // The search only goes on while at least the '*', both checksum characters and
                    // one more byte are in the buffer.
                    for (int count = 1; i + count + 3 < size; count++) {
                        if (buffer.get(i + count) == '*') {
                            //构建新命令帧字节数组
                            Byte[] frame = new Byte[count + 3];
                            System.arraycopy(buffer.toArray(), i, frame, 0, count + 3);
                            //开始解析NMEA语句
                            parseNmeaSentence(frame);
                            //从缓存中移除
                            removeBuffered(0, i + count + 3);
                            i = -1;
                            isMoreBytes = false;
                            break;
                        }
                    }
                }
            }
        }
        if (!isMoreBytes) {
            buffer.clear();
        }
    }

    /**
     * Removes length elements at offset one by one; each ArrayList.remove at index 0 shifts every
     * remaining element.
     */
    private void removeBuffered(int offset, int length) {
        for (int i = 0; i < length; i++) {
            buffer.remove(offset);
        }
    }

    //解析二进制命令
    private void parseFrame(Byte[] frame) {
        // Frames shorter than the 7-byte minimum or than their declared length are dropped.
        if (frame.length < 7) return;
        byte[] bytes;//局部变量
        int len = toWord(frame[4], frame[5]);
        if (frame.length < len + 7)
            return;
        // Unboxes into a primitive array for the checksum and the handlers.
        bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = frame[i];
        }
        //校验码校验
        if (bytes[len + 6] != computeXorChecksum(bytes))
            return;

        // The checksum byte sits right after the data, at index len + 6, and covers indices 2
        // through len + 5; a mismatch drops the frame with no message and the wait state
        // unchanged. Dispatch then goes by the two id bytes.
        if (bytes[2] == 'V' && (bytes[3] == 'B' || bytes[3] == 'C')) parseVbFrame(bytes);
        else if (bytes[2] == 'S' && bytes[3] == 'V') handleSvResponse(bytes);
        else if (bytes[2] == 'W' && bytes[3] == 'x') handleWxResponse(bytes);
        else if (bytes[2] == 'F' && bytes[3] == 'C') handleFcResponse(bytes);
        else if (bytes[2] == 'F' && bytes[3] == 'D') handleFdResponse(bytes);
        else if (bytes[2] == 'F' && bytes[3] == 'S') handleFsResponse(bytes);
        else if (bytes[2] == 'F' && bytes[3] == 'M') handleFmResponse(bytes);
    }

    //解析VC命令包，或VB命令包
    private void parseVbFrame(byte[] bytes) {
        // Needs at least 55 bytes, which is 48 data bytes plus the 7 framing bytes; the highest
        // offset read is 34.
        if (bytes == null || bytes.length < 55) {
            return;
        }
        ReceiverState state = new ReceiverState();
        // Every VB or VC frame reports rover mode.
        state.setWorkMode(EnumWorkMode.RoverStation);
        byte[] macBytes = new byte[8];
        // Bytes 6 to 13 hold the eight-character MAC text, decoded with the platform default
        // charset.
        System.arraycopy(bytes, 6, macBytes, 0, 8);
        state.setMac(new String(macBytes));

        // The year is the century byte times 100 plus the year byte; the time of day is fixed at
        // 23:59:59, and the deprecated Date constructor takes year minus 1900 and a zero-based
        // month.
        int year = bytes[14] * 100 + bytes[15];
        byte month = bytes[16], day = bytes[17];
        state.setUpdateTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
        // Published through CommHub's static field for other code to read.
        CommHub.systemTime = state.getUpdateTime();

        if (bytes[18] == 1) {
            state.setEnabled(true);
        } else
            state.setEnabled(false);

        // Voltage is in tenths, so a byte of 74 gives 7.4; power (byte 22) is in hundredths and
        // the signal is byte 34 as is.
        state.setVoltage(bytes[19] / 10f);
        state.setPower(bytes[22] / 100f);
        state.setSignal((((double) bytes[34])));

        // This is the only path that refreshes the watchdog's activity time.
        this.lastActivityTime = System.currentTimeMillis();//收到慧星数据，刷新最后收到数据的时刻
        // The raw bytes go out as 31101 before the parsed state as 31103.
        postMessage(31101, bytes);
        postMessage(31103, state);
    }

    /**
     * Compared with the clock at each GGA sentence to choose between messages 31106 and 31107.
     */
    private long lastGzxyzTime;//最新的GZXYZ语句到达的时间

    //解析NMEA0183语句帧
    private void parseNmeaSentence(Byte[] nmeaSentenceBuffer) {
        byte[] bytes = new byte[nmeaSentenceBuffer.length];
        for (int i = 0; i < nmeaSentenceBuffer.length; i++) {
            bytes[i] = nmeaSentenceBuffer[i];
        }

        String nmea = new String(bytes);
        //计算校验码
        byte[] nmeaCheck = new byte[2];
        // The two characters after '*' are the transmitted checksum; the comparison with
        // calcNmeaChecksum's upper-case hex is case-sensitive, so lower-case hex digits do not
        // match and the sentence is dropped.
        System.arraycopy(bytes, bytes.length - 2, nmeaCheck, 0, 2);
        String received = new String(nmeaCheck);
        String computed = calcNmeaChecksum(nmea);

        // A sentence that fails the checksum posts nothing at all, not even 31131.
        if (received.equals(computed)) {
            // For ZDA, 31110 is posted only when the time passed every range check, while 31101 is
            // posted either way.
            if (nmea.startsWith("$GNZDA")) {
                //只接收GNZDA时间信息
                if (parseZdaTime(nmea)) {
                    postMessage(31110, bytes);
                }
                postMessage(31101, bytes);
            } else if (nmea.startsWith("$GPGGA")) {
                // A GGA closes the GSV round: the satellite map is rebuilt only if every header
                // seen since the previous GGA has all its announced sentences, and both maps are
                // cleared either way, so a round split across a GGA is discarded.
                if (allGsvReceived()) {
                    //更新卫星列表
                    ConcurrentHashMap<Integer, Satellite> satellites = buildSatelliteMap();
                    // A round with no GSV sentences yields an empty map and posts nothing.
                    if (satellites != null && satellites.size() > 0) {
                        resultHolder.setSatellites(satellites);
                        postMessage(31109, satellites);
                    }
                }
                expectedGsvCounts.clear();
                gsvSentences.clear();
                // The result of parseGgaSentence is not checked; 31106 or 31107 and 31101 are
                // posted even when the position was not updated.
                parseGgaSentence(nmea);
                // Example: a GZXYZ at time t and this GGA at t + 1.5 s give 31106; at t + 2.5 s
                // they give 31107.
                if (System.currentTimeMillis() - lastGzxyzTime > 2 * 1000) {
                    //2秒内没有收到GZXYZ语句
                    postMessage(31107, bytes);
                } else {
                    //收到GZXYZ语句
                    postMessage(31106, bytes);
                }
                postMessage(31101, bytes);
            } else if (nmea.startsWith("$GZXYZ")) {
                lastGzxyzTime = System.currentTimeMillis();
                parseGzxyzSentence(nmea);
                postMessage(31108, bytes);
                postMessage(31101, bytes);
            } else if (nmea.contains("GSV")) {
                parseGsvSentence(nmea);
                postMessage(31101, bytes);
            }
            //将NMEA字符串类型的语句也发送出去
            postMessage(31131, nmea);
        }
    }

    //解析GPGGA语句
    private boolean parseGgaSentence(String nmeaStr) {
        // Splitting on commas and '*' puts the checksum in the last field, so a standard GGA gives
        // 16 fields; length > 14 guarantees that indices up to 14 exist.
        String[] split = nmeaStr.split(",|\\*");
        int length = split.length;
        //判断条件
        if (split != null && length > 14) {
            try {
                // An empty time field changes nothing and returns false.
                if (split[1].equals("")) return false;

                int year = 1981, month = 1, day = 1;
                // GGA carries no date, so year, month and day come from the Utc last set by a ZDA
                // or GGA sentence, with fixed fallbacks while none exists yet.
                if (resultHolder.getPosition().value.Utc != null) {
                    year = resultHolder.getPosition().value.Utc.getYear() + 1900;
                    month = resultHolder.getPosition().value.Utc.getMonth() + 1;
                    day = resultHolder.getPosition().value.Utc.getDate();
                }
                int hour = Integer.parseInt(split[1].substring(0, 2));
                int minute = Integer.parseInt(split[1].substring(2, 4));
                // Seconds are rounded to the nearest whole second: 12.6 gives 13.
                int second = (int) (ParseUtils.parseFloat(split[1].substring(4)) + 0.5);
                boolean timeCorrect = true;
                // Out-of-range parts are replaced by fixed values and mark the time as incorrect;
                // that time is still stored in Utc, but the method returns before touching the
                // position fields.
                if (year < 1981) {
                    year = 1981;
                    timeCorrect = false;
                }
                if (year > 2100) {
                    year = 2100;
                    timeCorrect = false;
                }
                if (month < 1) {
                    month = 1;
                    timeCorrect = false;
                }
                if (month > 12) {
                    month = 12;
                    timeCorrect = false;
                }
                if (day < 1) {
                    day = 1;
                    timeCorrect = false;
                }
                if (day > 31) {
                    day = 20;
                    timeCorrect = false;
                }
                if (hour < 0) {
                    hour = 0;
                    timeCorrect = false;
                }
                if (hour > 24) {
                    hour = 20;
                    timeCorrect = false;
                }
                if (minute < 0) {
                    minute = 0;
                    timeCorrect = false;
                }
                if (minute > 60) {
                    minute = 20;
                    timeCorrect = false;
                }
                if (second < 0) {
                    second = 0;
                    timeCorrect = false;
                }
                if (second > 60) {
                    second = 20;
                    timeCorrect = false;
                }
                // Rounding can yield 60 seconds, which carries upward: 23:59:59.7 becomes
                // 23:59:60, then 24:00:00, then 00:00:00 of the next day through setDate.
                if (second == 60) {
                    second = 0;
                    minute += 1;
                }
                if (minute == 60) {
                    minute = 0;
                    hour += 1;
                }
                boolean isMoveToNextDay = false;
                if (hour == 24) {
                    hour = 0;
                    isMoveToNextDay = true;
                }
                resultHolder.getPosition().value.Utc = new Date(year - 1900, month - 1, day, hour, minute, second);
                if (isMoveToNextDay) {
                    resultHolder.getPosition().value.Utc.setDate(resultHolder.getPosition().value.Utc.getDate() + 1);
                }
                // Only a time that passed every check updates the shared CommHub.zdaTime.
                if (timeCorrect) {
                    CommHub.zdaTime = resultHolder.getPosition().value.Utc;
                } else {
                    return false;
                }
                //Latitude
                if (split[2].equals("")) {
                    // An empty latitude or longitude zeroes that coordinate and stops, leaving the
                    // remaining fields from the previous fix.
                    resultHolder.getPosition().value.B = 0;
                    return false;
                }
                // The second argument tells parseDegree whether it reads latitude or longitude;
                // south and west, in either letter case, negate the value.
                resultHolder.getPosition().value.B = ParseUtils.parseDegree(split[2], true);
                if (split[3].equals("s") || split[3].equals("S"))
                    resultHolder.getPosition().value.B *= -1;
                //Longitude
                if (split[4].equals("")) {
                    resultHolder.getPosition().value.L = 0;
                    return false;
                }
                resultHolder.getPosition().value.L = ParseUtils.parseDegree(split[4], false);
                if (split[5].equals("w") || split[5].equals("W"))
                    resultHolder.getPosition().value.L *= -1;
                //H
                resultHolder.getPosition().value.H = split[9].equals("") ? 0.0d : ParseUtils.parseDouble(split[9]);
                //Quality
                resultHolder.getPosition().value.Quality = GpsProtocol.resolveQuality(split[6], split[14], split[13]);
                //UsedSats
                resultHolder.getPosition().value.UsedSats = Integer.parseInt(split[7]);
                //SolnL1SVs
                resultHolder.getPosition().value.SolnL1SVs = 0;
                //Undulation
                resultHolder.getPosition().value.Undulation = ParseUtils.parseDouble(split[11]);
                //DiffAge
                if (!split[13].equals("")) {
                    // An empty age field stores 0 rather than failing in the parser.
                    resultHolder.getPosition().value.DiffAge = ParseUtils.parseFloat(split[13]);
                } else {
                    resultHolder.getPosition().value.DiffAge = 0f;
                }
                // Height is corrected with the undulation, so this must follow the line that
                // parses the undulation.
                resultHolder.getPosition().value.H = ParseUtils.correctHeight(resultHolder.getPosition().value.H, resultHolder.getPosition().value.Undulation);
                //DiffStationID
                resultHolder.getPosition().value.DiffStationID = split[14];
                //HDop
                resultHolder.getPosition().value.HDop = ParseUtils.parseDouble(split[8]);
                return true;
            } catch (Exception extraStr) {
                // Any failure, such as a non-numeric satellite count, is logged and false is
                // returned, with fields set before the failure kept.
                CommLogger.logErrorWithMessage(extraStr, "BleDataAnalyze -> analyzeGPGGA");
            }
        }
        return false;
    }

    //解析GPGSV语句，用以更新skyView中的卫星
    private void parseGsvSentence(String nmeaStr) {
        // Field 1 holds the total number of sentences for this header in the round.
        String[] split = nmeaStr.split(",|\\*");
        if (split != null) {
            //获取总块数
            String gsvHeader = split[0];
            try {
                int frameNumbers = Integer.parseInt(split[1].trim());
                // Only the first announced total per header is kept in a round; later sentences
                // are appended even if their total differs.
                if (!expectedGsvCounts.containsKey(gsvHeader)) {
                    expectedGsvCounts.put(gsvHeader, frameNumbers);
                }
                if (!gsvSentences.containsKey(gsvHeader)) {
                    gsvSentences.put(gsvHeader, new ArrayList<String>());
                }
                // Sentences are not deduplicated, so a repeated sentence pushes the count past the
                // total and allGsvReceived then returns false for the round.
                gsvSentences.get(gsvHeader).add(nmeaStr);
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "BleDataAnalyze -> analyzeGSV");
            }
        }
    }

    //解析GZXYZ语句
    private boolean parseGzxyzSentence(String nmeaStr) {
        // Fields 1 to 3 are read as XRms, YRms and HRms.
        String[] split = nmeaStr.split(",|\\*");
        //"<<<+$GZXYZ,0.0462,0.0420,0.1026,A*57"
        if (split != null && split.length > 3) {
            try {
                // Creates the position value when absent so the RMS fields have a target.
                if (resultHolder.getPosition().value == null) {
                    resultHolder.getPosition().value = new GpsPoint();
                }
                resultHolder.getPosition().value.XRms = ParseUtils.parseFloat(split[1]);
                resultHolder.getPosition().value.YRms = ParseUtils.parseFloat(split[2]);
                resultHolder.getPosition().value.HRms = ParseUtils.parseFloat(split[3]);
                return true;
            } catch (Exception extraStr) {
                CommLogger.logErrorWithMessage(extraStr, "BleDataAnalyze -> analyzeGZXYZ");
            }
        }
        return false;
    }

    //解析GPZDA语句
    private boolean parseZdaTime(String nmeaStr) {
        // ZDA fields are time, day, month and year in that order; length > 6 requires at least
        // seven fields.
        String[] split = nmeaStr.split(",|\\*");
        if (split != null && split.length > 6) {
            try {
                int year = Integer.parseInt(split[4]);
                int month = Integer.parseInt(split[3]);
                int day = Integer.parseInt(split[2]);
                int hour = Integer.parseInt(split[1].substring(0, 2));
                int minute = Integer.parseInt(split[1].substring(2, 4));
                int second = (int) (ParseUtils.parseFloat(split[1].substring(4)) + 0.5);

                // Same range fallbacks and carry rules as in parseGgaSentence, but here the full
                // date comes from the sentence.
                boolean timeCorrect = true;
                if (year < 1981) {
                    year = 1981;
                    timeCorrect = false;
                }
                if (year > 2100) {
                    year = 2100;
                    timeCorrect = false;
                }

                if (month < 1) {
                    month = 1;
                    timeCorrect = false;
                }
                if (month > 12) {
                    month = 12;
                    timeCorrect = false;
                }

                if (day < 1) {
                    day = 1;
                    timeCorrect = false;
                }
                if (day > 31) {
                    day = 20;
                    timeCorrect = false;
                }

                if (hour < 0) {
                    hour = 0;
                    timeCorrect = false;
                }
                if (hour > 24) {
                    hour = 20;
                    timeCorrect = false;
                }

                if (minute < 0) {
                    minute = 0;
                    timeCorrect = false;
                }
                if (minute > 60) {
                    minute = 20;
                    timeCorrect = false;
                }

                if (second < 0) {
                    second = 0;
                    timeCorrect = false;
                }
                if (second > 60) {
                    second = 20;
                    timeCorrect = false;
                }
                if (second == 60) {
                    second = 0;
                    minute += 1;
                }
                if (minute == 60) {
                    minute = 0;
                    hour += 1;
                }
                boolean isMoveToNextDay = false;
                if (hour == 24) {
                    hour = 0;
                    isMoveToNextDay = true;
                }
                resultHolder.getPosition().value.Utc = new Date(year - 1900, month - 1, day, hour, minute, second);
                if (isMoveToNextDay) {
                    resultHolder.getPosition().value.Utc.setDate(resultHolder.getPosition().value.Utc.getDate() + 1);
                }
                // Returns true only for a time that passed every check; the stored Utc is replaced
                // either way, while a parse exception leaves it untouched and returns false.
                if (timeCorrect) {
                    CommHub.zdaTime = resultHolder.getPosition().value.Utc;//更新收到的时间
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    //解析SV命令的应答
    private void handleSvResponse(byte[] bytes) {
        // Needs 10 bytes; the reply status in byte 7 is posted as 31105 after the wait state is
        // released.
        if (bytes == null || bytes.length < 10) return;
        //恢复接收状态
        setWaitState(WaitState.WaitReceive);
        postMessage(31105, bytes[7]);
    }

    //解析$$WxResponse命令的应答
    private void handleWxResponse(byte[] bytes) {
        // The status in byte 6 is posted as 31104 after the wait state is released.
        if (bytes == null || bytes.length < 8) return;
        //恢复接收状态
        setWaitState(WaitState.WaitReceive);
        postMessage(31104, bytes[6]);
    }

    //解析$$FCResponse命令
    private void handleFcResponse(byte[] bytes) {
        if (bytes == null || bytes.length < 8) return;

        // A data length of 1 marks the acknowledgement of an FC command, with its status in byte
        // 6; any other length with at least 28 bytes is read as a device record and leaves the
        // wait state unchanged.
        if (toWord(bytes[4], bytes[5]) == 0x0001) {
            //恢复接收状态
            setWaitState(WaitState.WaitReceive);
            postMessage(31111, bytes[6]);
            postMessage(31101, bytes);
        } else if (bytes != null && bytes.length >= 28) {
            DeviceInfo data = new DeviceInfo();
            char[] macChars = new char[8];
            for (int i = 0; i < 8; i++) {
                macChars[i] = (char) (bytes[i + 6] & 255);
            }
            //清除可能存在的空字符
            data.setMac(ParseUtils.trimChars(ParseUtils.trimChars(new String(macChars), "\0".toCharArray()), " ".toCharArray()));
            data.setEnabled(bytes[14] == 0x01);
            // The count is big-endian across bytes 15 to 18: 00 00 01 02 gives 258.
            data.setCount((bytes[18] & 255) + (bytes[17] & 255) * 256 + (bytes[16] & 255) * 256 * 256 + (bytes[15] & 255) * 256 * 256 * 256);
            // The date and time words are built from swapped byte pairs (20 then 19, 22 then 21)
            // before ByteReader.readShort reads them.
            byte[] shortDates = new byte[2];
            shortDates[0] = bytes[20];
            shortDates[1] = bytes[19];
            int dates = ByteReader.readShort(shortDates, 0);
            shortDates[0] = bytes[22];
            shortDates[1] = bytes[21];
            int times = ByteReader.readShort(shortDates, 0);
            // The packed date holds the day in bits 0 to 4, the month in bits 5 to 8 and a
            // seven-bit year in bits 9 to 15; the time holds two-second units in bits 0 to 4,
            // minutes in bits 5 to 10 and hours in bits 11 to 15, so hour 9, minute 30 and second
            // field 15 give 09:30:30.
            int day = (dates & 0x1F);
            int month = (dates & 0x01E0) >> 5;
            int year = (dates & 0xFE00) >> 9;//7位年份，不是8位
            int second = (times & 0x001F) * 2;
            int minute = (times & 0x07E0) >> 5;
            int hour = (times & 0xF800) >> 11;
            // Invalid parts are replaced by fixed values rather than rejecting the record.
            if (day < 1 || day > 31) {
                day = 1;
            }
            if (month < 1 || month > 12) {
                month = 1;
            }
            if (year < 0 || year > 127) {
                year = 1;
            }
            if (second < 0 || second > 58) {
                second = 0;
            }
            if (minute < 0 || minute > 59) {
                minute = 0;
            }
            if (hour < 0 || hour > 23) {
                hour = 0;
            }
            // Java's Date year counts from 1900, so year + 80 is the number of years after 1980;
            // the hour is shifted by 8 modulo 24, so 20 becomes 4.
            data.setTime(new Date(year + 80, month - 1, day, (hour + 8) % 24, minute, second));  //year:1980年起的偏移量
            postMessage(31112, data);

            postMessage(31101, bytes);
        }
    }

    //解析$$FDResponse命令
    private void handleFdResponse(byte[] bytes) {
        // The status in byte 6 is posted as 31113 after the wait state is released.
        if (bytes == null || bytes.length < 8) return;
        //恢复接收状态
        setWaitState(WaitState.WaitReceive);
        postMessage(31113, bytes[6]);
        postMessage(31101, bytes);
    }

    //解析$$FSResponse命令
    private void handleFsResponse(byte[] bytes) {
        // No status byte is read; the reply only releases the wait state and posts true.
        if (bytes == null || bytes.length < 7) return;
        //接收到指令，正常运行
        setWaitState(WaitState.WaitReceive);
        postMessage(31114, true);
        postMessage(31101, bytes);
    }

    //解析$$FMResponse命令
    private void handleFmResponse(byte[] bytes) {
        // The data is a run of 32-byte file entries, and a length that is not a multiple of 32
        // drops the whole reply without releasing the wait state. Example: datalen 96 gives three
        // entries, starting at offsets 6, 38 and 70.
        if (bytes == null || bytes.length < 7) return;
        int datalen = toWord(bytes[4], bytes[5]);
        //判断数据长度是否合乎格式
        if (datalen % 32 != 0) return;
        int fileCount = datalen / 32;
        List<FileInfo> files = new ArrayList<>(fileCount);
        for (int i = 0; i < fileCount; i++) {
            int offset = 6 + i * 32;
            // filelen is the offset of the four-byte file size, 28 bytes into the entry.
            int filelen = 6 + i * 32 + 28;
            int fileLength;
            try {
                fileLength = ByteReader.readInt(bytes, filelen, false);
                char[] fileName = new char[8];
                for (int j = 0; j < fileName.length; j++) {
                    fileName[j] = (char) (bytes[offset + j] & 0x00FF);
                }
                char[] extension = new char[3];
                for (int j = 0; j < extension.length; j++) {
                    extension[j] = (char) (bytes[offset + 8 + j] & 0x00FF);
                }
                // The eight name bytes and three extension bytes are trimmed and joined with a
                // dot, so "LOG     " and "TXT" become LOG.TXT.
                String name = new String(fileName).trim() + "." + new String(extension).trim();
                // Time word at entry offset 22 and date word at offset 24, decoded with the same
                // bit layout and fallbacks as in handleFcResponse.
                int times = ByteReader.readShort(bytes, offset + 22);
                int dates = ByteReader.readShort(bytes, offset + 24);
                int day = (dates & 0x1F);
                int month = (dates & 0x01E0) >> 5;
                int year = (dates & 0xFE00) >> 9;
                int second = (times & 0x001F) << 1;
                int minute = (times & 0x07E0) >> 5;
                int hour = (times & 0xF800) >> 11;
                if (day < 1 || day > 31) {
                    day = 1;
                }
                if (month < 1 || month > 12) {
                    month = 1;
                }
                if (year < 0 || year > 127) {
                    year = 1;
                }
                if (second < 0 || second > 58) {
                    second = 0;
                }
                if (minute < 0 || minute > 59) {
                    minute = 0;
                }
                if (hour < 0 || hour > 23) {
                    hour = 0;
                }
                Date date = new Date(year + 80, month - 1, day, (hour + 8) % 24, minute, second);
                files.add(new FileInfo(name, date, fileLength));
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "BleDataAnalyze -> analyzeFMResponse");
            }
        }
        //接收到指令，正常运行
        setWaitState(WaitState.WaitReceive);
        postMessage(31115, files);
        postMessage(31101, bytes);
    }

    //判断本轮各类GSV语句是否都已收齐
    private boolean allGsvReceived() {
        // True when every header with an announced total has exactly that many sentences; with no
        // GSV seen, the key set is empty and the result is true.
        for (String gsvHeader : expectedGsvCounts.keySet()) {
            List<String> sentences = gsvSentences.get(gsvHeader);
            if (sentences == null) {
                return false;
            }
            if (sentences.size() != expectedGsvCounts.get(gsvHeader)) {
                return false;
            }
        }
        return true;
    }

    //利用维护的GSV语句，建立卫星列表
    private ConcurrentHashMap<Integer, Satellite> buildSatelliteMap() {
        ConcurrentHashMap<Integer, Satellite> satellites = new ConcurrentHashMap<>();
        Set<String> gsvHeaders = gsvSentences.keySet();
        //遍历$GNGSV，$GPGSV等语句列表
        for (String gsvHeader : gsvHeaders) {
            List<String> sentences = gsvSentences.get(gsvHeader);
            if (sentences != null) {
                for (String gsvSentence : sentences) {
                    String[] split = gsvSentence.split(",|\\*");
                    // Each satellite takes four fields starting at index 4; the 5 subtracted
                    // covers the header, total, sentence number, satellites in view and the
                    // checksum field. A sentence with four satellites splits into 21 fields,
                    // giving (21 - 5) / 4 = 4, and a partial last group is dropped by the integer
                    // division.
                    int satelliteCount = (split.length - 5) / 4;
                    for (int i = 0; i < satelliteCount; i++) {
                        try {
                            // An empty PRN skips that slot; any other empty field makes parseInt
                            // throw, and the empty catch drops the slot.
                            if (split[4 + i * 4].equals("")) {
                                continue;
                            }
                            int prn = Integer.parseInt(split[4 + i * 4]);
                            //匹配北斗卫星的PRN
                            if (gsvSentence.startsWith("$BDGSV") && prn < 160) {
                                prn = prn + 160;
                            } else if (gsvSentence.startsWith("$GBDGSV") && prn < 160) {
                                prn = prn + 60;
                            } else if (gsvSentence.startsWith("$GBGSV")) {
                                if (prn < 160) {
                                    prn = prn + 160;
                                } else if (prn >= 400) {
                                    prn = prn - 240;
                                }
                            }
                            //匹配其他卫星的PRN
                            if (prn >= 33 && prn <= 64) {
                                //33-64 -> 120~151
                                prn += 87;
                            }
                            Satellite satellite = new Satellite();
                            satellite.Prn = prn;
                            satellite.Elevation = Integer.parseInt(split[4 + i * 4 + 1]);
                            satellite.Azimuth = Integer.parseInt(split[4 + i * 4 + 2]);
                            satellite.NoiseL1 = Integer.parseInt(split[4 + i * 4 + 3]);
                            //根据PRN号获取卫星类型
                            satellite.Type = CommHub.satelliteTypeOf(satellite.Prn);
                            // The first entry for a PRN wins; later duplicates from another header
                            // or sentence are ignored.
                            if (!satellites.containsKey(prn)) {
                                satellites.put(prn, satellite);
                            }
                        } catch (Exception ex) {
                        }
                    }//for: each satellite
                }
            }
        }
        return satellites;
    }

    //计算NMEA格式的异或校验字节
    public static String calcNmeaChecksum(String nmeaSentence) {
        // XORs each character after the leading '$' up to '*' and formats the result as two
        // upper-case hex digits; for "$AB*" it gives 0x41 ^ 0x42, that is "03". The sentence must
        // contain '*' after index 0, or the scan runs past the array end and throws.
        int checksum = 0;
        char[] nmeaChars = nmeaSentence.toCharArray();
        int index;
        for (index = 1; nmeaChars[index] != '*'; index++) {
            checksum ^= nmeaChars[index];
        }
        return String.format("%02X", checksum);
    }

    //为字节流增加最后一个字节“校验码”(在倒数第三个位置)，和回车换行符
    private byte[] appendChecksumAndCrlf(byte[] buff) {
        // The checksum is computed from the length field inside buff, so buff must already hold
        // the $$ header and length; the result is three bytes longer: checksum, CR, LF.
        byte[] cmds = new byte[buff.length + 3];
        for (int i = 0; i < buff.length; i++) {
            cmds[i] = buff[i];
        }
        cmds[buff.length] = computeXorChecksum(buff);
        cmds[buff.length + 1] = '\r';
        cmds[buff.length + 2] = '\n';
        return cmds;
    }

    //计算异或校验
    private byte computeXorChecksum(byte[] bytes) {
        // XORs indices 2 through dataLen + 5 (id, length and data, without the leading $$) and
        // returns 0 when the array is shorter than six bytes or than its declared length. For a
        // zero-length SV frame it is 'S' ^ 'V' = 5.
        byte checkByte = 0;
        int length = bytes.length;
        if (length >= 6) {
            int dataLen = toWord(bytes[4], bytes[5]);
            if (length >= dataLen + 6) {
                for (int i = 2; i < dataLen + 6; i++) {
                    checkByte ^= bytes[i];
                }
            }
        }
        return checkByte;
    }

    /**
     * 通讯协议相关函数，用于生產特定的数据包
     *
     * @param project 项目名称。为空时以0xFF填充
     */
    public byte[] buildFcCommand(String project) {
        byte[] command;
        // 19 bytes: 6 header bytes, 10 data bytes of which 8 hold the project name and the last
        // two stay zero, the checksum at index 16, then CR LF.
        command = new byte[19];
        command[0] = '$';
        command[1] = '$';//起始字符
        command[2] = 'F';
        command[3] = 'C';//命令标识
        command[4] = 10;
        command[5] = 0;//长度
        byte space = 0x20;
        if (project != null && project.length() > 0) {
            // Names longer than 8 characters are cut, and shorter ones are padded with spaces.
            int nameLength = Math.min(project.length(), 8);
            byte[] projectBytes;
            try {
                projectBytes = project.getBytes("US-ASCII");
                for (int i = 0; i < nameLength; i++) {
                    command[i + 6] = projectBytes[i];
                }
                for (int i = nameLength; i < 8; i++) {
                    command[i + 6] = space;
                }
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "BleDataAnalyze -> getFCCommand");
            }
        } else {
            // With no project, all eight name bytes are filled with 0xFF.
            byte empty = (byte) 0xFF;
            for (int i = 0; i < 8; i++) {
                command[i + 6] = empty;
            }
        }
        command[16] = computeXorChecksum(command);
        command[17] = '\r';
        command[18] = '\n';
        return command;
    }

    /**
     * 制作删除项目的命令包
     *
     * @param projects 要删除的项目名称
     * @return 命令包
     */
    public byte[] buildFdCommand(String[] projects) {
        // Each project takes 8 bytes; with two projects the length is 16, the array is 25 bytes
        // and the checksum lands at index 22. Null projects give an empty 9-byte frame.
        int nProjects = 0, nLength = 0;
        if (projects != null) {
            nProjects = projects.length;
            nLength = nProjects * 8;
        }
        byte[] command = new byte[9 + nLength];
        command[0] = '$';
        command[1] = '$';//起始字符
        command[2] = 'F';
        command[3] = 'D';//命令标识
        // The length is written little-endian, matching toWord.
        command[4] = (byte) (nLength % 256);
        command[5] = (byte) (nLength / 256);
        byte empty = ' ';
        for (int i = 0; i < nProjects; i++) {
            int offset = 6 + 8 * i;
            String projectName = projects[i];
            int nameLength = Math.min(projectName.length(), 8);
            byte[] projectBytes;
            try {
                projectBytes = projectName.getBytes("US-ASCII");
                for (int j = 0; j < nameLength; j++) {
                    command[offset + j] = projectBytes[j];
                }
                for (int j = nameLength; j < 8; j++) {
                    command[offset + j] = empty;
                }
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "BleDataAnalyze -> getFDCommand");
            }
        }
        command[command.length - 3] = computeXorChecksum(command);
        command[command.length - 2] = '\r';
        command[command.length - 1] = '\n';
        return command;
    }

    /**
     * 制作搜索卫星的命令
     *
     * @return 命令包
     */
    public byte[] buildSvCommand() {
        // Fixed frame with zero data length; the byte at index 6 equals 'S' ^ 'V', the value
        // computeXorChecksum would give.
        return  new byte[]{'$', '$', 'S', 'V', 0, 0, 5, '\r', '\n'};
    }

    /**
     * 制作按星座列出卫星状态的命令。
     *
     * @return 命令包
     */
    public byte[] buildSgCommand() {
        // Fixed frame with zero data length; the byte at index 6 equals 'S' ^ 'G' = 0x14, the
        // value computeXorChecksum would give.
        return  new byte[]{'$', '$', 'S', 'G', 0, 0, (byte) 20, '\r', '\n'};

    }

    /**
     * 制作格式化存储卡的命令
     *
     * @return 命令包
     */
    public byte[] buildFsCommand() {
        // The checksum slot is filled by computeXorChecksum over F, S and the two zero length
        // bytes.
        byte[] buff = {'$', '$', 'F', 'S', '\0', '\0', 0x00, '\r', '\n'};
        buff[6] = computeXorChecksum(buff);
        return buff;
    }

    /**
     * 制作查询存储卡内所有文件的命令
     *
     * @param offset 文件偏移量
     * @param count  查询请求的最大文件数量
     * @return 命令包
     */
    public byte[] buildFmCommand(int offset, int count) {
        if (offset < 0) {
            offset = 0;
        }
        // Three data bytes: the requested count capped at 8, then the offset little-endian;
        // offsets above 65535 lose their upper bits in the byte casts. The checksum goes to index
        // 9.
        byte[] cmds = {'$', '$', 'F', 'M', (byte) 3, 0, (byte) (count > 8 ? 8 : count), (byte) (offset % 256), (byte) (offset / 256), (byte) 0x00, (byte) '\r', (byte) '\n'};
        cmds[9] = computeXorChecksum(cmds);
        return cmds;
    }

    /**
     * 制作往接收机写入时间的命令
     *
     * @param time 地方时间
     * @return 命令包
     */
    public byte[] buildWxCommand(String time) {
        // 6 header bytes plus the 24-byte time string make 30 bytes before appendChecksumAndCrlf
        // adds three more.
        byte[] cmds = new byte[30];
        byte[] ctr;
        int index = 0;
        cmds[index++] = '$';
        cmds[index++] = '$';//起始字符
        cmds[index++] = 'W';
        cmds[index++] = 'x';//命令标识
        cmds[index++] = 24;
        cmds[index++] = 0;//长度
        // getBytes uses the platform default charset; a string that does not encode to exactly 24
        // bytes returns null, so callers must handle a null command.
        ctr = time.getBytes();
        if (ctr.length != 24) {
            return null;
        } else {
            for (int i = 0; i < 24; i++) {
                cmds[index++] = ctr[i];
            }
            return appendChecksumAndCrlf(cmds);
        }
    }

    /**
     * 将字节合并成一个word类型的整数
     *
     * @param lowByte  低位字节
     * @param highByte 高位字节
     * @return word长度整数值
     */
    private int toWord(byte lowByte, byte highByte) {
        // Masking each byte with 255 undoes sign extension before the little-endian combine: low
        // 0x20 and high 0x01 give 32 + 256 = 288.
        int value = (lowByte) & 255;
        int hvalue = (highByte) & 255;
        int result = value + hvalue * 256;
        return result;
    }
}
