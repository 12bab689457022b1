/*
 * Stand-in for libsua, the device's SIP engine (com.calmevik.dorrerel.sua.Pjsua), and the
 * parameter cipher it also holds (com.calmevik.sjb.tcp.BBXXPP).
 *
 * The engine speaks plain SIP over one TCP connection to the server that userLogin names
 * ("ip:port"; the server stand-in is stub.server.SipServer): REGISTER with the login token,
 * MESSAGE for IM (the Message-Type and other hdr_list entries go out as headers), INVITE/BYE
 * for calls. The answers come back through Pjsua.cb: onRegisterStateNotify(code),
 * onMessageStatus(call id, to, body, code, code, "") for each MESSAGE sent,
 * onMessageRecieved(from, to, body, call id) for each MESSAGE received (the server's call id
 * is the sending time in seconds), onIncomingCallNotify and onCallStateNotify(state) for calls.
 * No media flows: audio, sounds, DTMF and voice change do nothing. The cipher passes the
 * text through unchanged, as the Java stand-in of the same cipher does.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>
#include <netinet/in.h>

#define FAILED (-1)
#define E_UNINITIALIZED (-3)
#define E_USER_UNREGISTERED (-14)
#define E_MAKING_CALL (-30)
#define E_NO_PROCESSING_CALL (-32)
#define E_NO_PROPER_CALL_TO_ANSWER (-33)

/* Pjsua call states (see Pjsua.CALL_STATE_*) */
#define ST_CALLEE_OFF_LINE 3
#define ST_CALLEE_BUSY 5
#define ST_CALLEE_REFUSED 6
#define ST_RINGING 7
#define ST_NO_RESPONSE 8
#define ST_BUILT 9
#define ST_END 10
#define ST_FAILED_OTHER 11

static JavaVM *vm;
static jobject engine;
static jfieldID cbField;
static jmethodID onRegisterState, onMessageReceived, onMessageStatus, onCallState, onIncomingCall;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int sock = -1;
static int registered;
static int seq;
static char user[128], host[256];

struct pending {
    char callid[32];
    char *to;
    char *body;
    struct pending *next;
};
static struct pending *pendings;

/* the one call: id, peer, whether it came in, whether it is up */
static char callId[64], callPeer[128];
static int callIncoming, callUp;

static char *dup_j(JNIEnv *env, jstring s) {
    const char *c;
    char *out;
    if (s == NULL) {
        return strdup("");
    }
    c = (*env)->GetStringUTFChars(env, s, NULL);
    out = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return out;
}

static int send_all(const char *text, size_t len) {
    int ok = -1;
    pthread_mutex_lock(&lock);
    if (sock >= 0) {
        size_t done = 0;
        ok = 0;
        while (done < len) {
            ssize_t n = send(sock, text + done, len - done, MSG_NOSIGNAL);
            if (n <= 0) {
                ok = -1;
                break;
            }
            done += (size_t) n;
        }
    }
    pthread_mutex_unlock(&lock);
    return ok;
}

/* A request to sip:<to>@host from this user; extra is more header lines ("Name: value\r\n"). */
static int send_request(const char *method, const char *to, const char *cid, const char *extra, const char *body) {
    size_t blen = body ? strlen(body) : 0;
    size_t cap = 512 + strlen(to) * 2 + strlen(user) * 2 + strlen(host) * 4 + strlen(cid) + (extra ? strlen(extra) : 0) + blen;
    char *buf = malloc(cap);
    int n, r;
    n = snprintf(buf, cap, "%s sip:%s@%s SIP/2.0\r\nFrom: <sip:%s@%s>\r\nTo: <sip:%s@%s>\r\nCall-ID: %s\r\nCSeq: %d %s\r\n%s"
                 "Content-Length: %zu\r\n\r\n",
                 method, to, host, user, host, to, host, cid, ++seq, method, extra ? extra : "", blen);
    memcpy(buf + n, body ? body : "", blen);
    r = send_all(buf, n + blen);
    free(buf);
    return r;
}

static void send_response(int code, const char *reason, const char *cid, const char *cseq) {
    char buf[512];
    int n = snprintf(buf, sizeof buf, "SIP/2.0 %d %s\r\nCall-ID: %s\r\nCSeq: %s\r\nContent-Length: 0\r\n\r\n", code, reason, cid, cseq);
    send_all(buf, n);
}

/* The value of header name in a header block that starts with "\n"; "" when absent. */
static void header(const char *block, const char *name, char *out, size_t cap) {
    char key[64];
    const char *p;
    size_t n = 0;
    snprintf(key, sizeof key, "\n%s:", name);
    out[0] = 0;
    p = strstr(block, key);
    if (p == NULL) {
        return;
    }
    p += strlen(key);
    while (*p == ' ') {
        p++;
    }
    while (p[n] && p[n] != '\r' && p[n] != '\n' && n + 1 < cap) {
        n++;
    }
    memcpy(out, p, n);
    out[n] = 0;
}

/* The user part of "<sip:user@host>". */
static void user_part(const char *uri, char *out, size_t cap) {
    const char *p = strstr(uri, "sip:");
    size_t n = 0;
    p = p ? p + 4 : uri;
    while (p[n] && p[n] != '@' && p[n] != '>' && n + 1 < cap) {
        n++;
    }
    memcpy(out, p, n);
    out[n] = 0;
}

static jobject callback(JNIEnv *env) {
    return engine ? (*env)->GetObjectField(env, engine, cbField) : NULL;
}

static void done(JNIEnv *env, jobject cb) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cb);
}

static void report_register(JNIEnv *env, int code) {
    jobject cb = callback(env);
    if (cb) {
        (*env)->CallBooleanMethod(env, cb, onRegisterState, (jint) code);
        done(env, cb);
    }
}

static void report_call_state(JNIEnv *env, int state, const char *cid) {
    jobject cb = callback(env);
    if (cb) {
        jstring id = (*env)->NewStringUTF(env, cid);
        (*env)->CallBooleanMethod(env, cb, onCallState, (jint) state, id);
        (*env)->DeleteLocalRef(env, id);
        done(env, cb);
    }
}

static int state_of(int code) {
    switch (code) {
        case 180:
        case 183:
            return ST_RINGING;
        case 200:
            return ST_BUILT;
        case 404:
        case 480:
            return ST_CALLEE_OFF_LINE;
        case 486:
            return ST_CALLEE_BUSY;
        case 603:
            return ST_CALLEE_REFUSED;
        case 408:
            return ST_NO_RESPONSE;
        default:
            return ST_FAILED_OTHER;
    }
}

static void on_response(JNIEnv *env, int code, const char *headers) {
    char cid[64], cseq[64];
    header(headers, "Call-ID", cid, sizeof cid);
    header(headers, "CSeq", cseq, sizeof cseq);
    if (strstr(cseq, "REGISTER")) {
        registered = code == 200;
        report_register(env, code);
    } else if (strstr(cseq, "MESSAGE")) {
        struct pending **pp = &pendings, *p = NULL;
        pthread_mutex_lock(&lock);
        for (; *pp; pp = &(*pp)->next) {
            if (strcmp((*pp)->callid, cid) == 0) {
                p = *pp;
                *pp = p->next;
                break;
            }
        }
        pthread_mutex_unlock(&lock);
        if (p) {
            jobject cb = callback(env);
            if (cb) {
                jstring id = (*env)->NewStringUTF(env, cid), to = (*env)->NewStringUTF(env, p->to);
                jstring body = (*env)->NewStringUTF(env, p->body), reason = (*env)->NewStringUTF(env, "");
                (*env)->CallBooleanMethod(env, cb, onMessageStatus, id, to, body, (jint) code, (jint) code, reason);
                (*env)->DeleteLocalRef(env, id);
                (*env)->DeleteLocalRef(env, to);
                (*env)->DeleteLocalRef(env, body);
                (*env)->DeleteLocalRef(env, reason);
                done(env, cb);
            }
            free(p->to);
            free(p->body);
            free(p);
        }
    } else if (strstr(cseq, "INVITE") && strcmp(cid, callId) == 0 && code >= 180) {
        if (code == 200) {
            callUp = 1;
        } else if (code >= 300) {
            callId[0] = 0;
        }
        report_call_state(env, state_of(code), cid);
    }
}

static void on_request(JNIEnv *env, const char *method, const char *headers, const char *body) {
    char cid[64], cseq[64], from[256], to[256], fromUser[128], toUser[128], type[64];
    header(headers, "Call-ID", cid, sizeof cid);
    header(headers, "CSeq", cseq, sizeof cseq);
    header(headers, "From", from, sizeof from);
    header(headers, "To", to, sizeof to);
    user_part(from, fromUser, sizeof fromUser);
    user_part(to, toUser, sizeof toUser);
    if (strcmp(method, "MESSAGE") == 0) {
        jobject cb;
        send_response(200, "OK", cid, cseq);
        cb = callback(env);
        if (cb) {
            jstring f = (*env)->NewStringUTF(env, fromUser), t = (*env)->NewStringUTF(env, toUser);
            jstring b = (*env)->NewStringUTF(env, body), id = (*env)->NewStringUTF(env, cid);
            (*env)->CallBooleanMethod(env, cb, onMessageReceived, f, t, b, id);
            (*env)->DeleteLocalRef(env, f);
            (*env)->DeleteLocalRef(env, t);
            (*env)->DeleteLocalRef(env, b);
            (*env)->DeleteLocalRef(env, id);
            done(env, cb);
        }
    } else if (strcmp(method, "INVITE") == 0) {
        jobject cb;
        char when[32];
        if (callId[0]) {
            send_response(486, "Busy Here", cid, cseq);
            return;
        }
        snprintf(callId, sizeof callId, "%s", cid);
        snprintf(callPeer, sizeof callPeer, "%s", fromUser);
        callIncoming = 1;
        callUp = 0;
        send_response(180, "Ringing", cid, cseq);
        header(headers, "Call-Type", type, sizeof type);
        snprintf(when, sizeof when, "%ld", (long) time(NULL));
        cb = callback(env);
        if (cb) {
            jstring id = (*env)->NewStringUTF(env, cid), f = (*env)->NewStringUTF(env, fromUser);
            jstring t = (*env)->NewStringUTF(env, toUser), m = (*env)->NewStringUTF(env, type);
            jstring w = (*env)->NewStringUTF(env, when);
            (*env)->CallBooleanMethod(env, cb, onIncomingCall, id, f, t, m, w);
            (*env)->DeleteLocalRef(env, id);
            (*env)->DeleteLocalRef(env, f);
            (*env)->DeleteLocalRef(env, t);
            (*env)->DeleteLocalRef(env, m);
            (*env)->DeleteLocalRef(env, w);
            done(env, cb);
        }
    } else if (strcmp(method, "BYE") == 0 || strcmp(method, "CANCEL") == 0) {
        send_response(200, "OK", cid, cseq);
        if (strcmp(cid, callId) == 0) {
            callId[0] = 0;
            report_call_state(env, ST_END, cid);
        }
    } else {
        send_response(405, "Method Not Allowed", cid, cseq);
    }
}

struct reader {
    int fd;
    char buf[8192];
    int len, pos;
};

static int next_byte(struct reader *r) {
    if (r->pos == r->len) {
        r->len = (int) recv(r->fd, r->buf, sizeof r->buf, 0);
        r->pos = 0;
        if (r->len <= 0) {
            return -1;
        }
    }
    return (unsigned char) r->buf[r->pos++];
}

/* Reads one line without its CR LF; -1 at the end of the stream. */
static int read_line(struct reader *r, char *out, int cap) {
    int n = 0, c;
    while ((c = next_byte(r)) >= 0 && c != '\n') {
        if (c != '\r' && n + 1 < cap) {
            out[n++] = (char) c;
        }
    }
    out[n] = 0;
    return c < 0 && n == 0 ? -1 : n;
}

static void *read_loop(void *arg) {
    struct reader *r = arg;
    JNIEnv *env;
    char start[1024], line[2048], clen[16];
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
    for (;;) {
        size_t hlen = 1, hcap = 4096;
        char *headers = malloc(hcap), *body;
        long blen, i;
        int ok = 1;
        headers[0] = '\n';
        headers[1] = 0;
        if (read_line(r, start, sizeof start) < 0) {
            free(headers);
            break;
        }
        if (start[0] == 0) {
            free(headers);
            continue;
        }
        for (;;) {
            int n = read_line(r, line, sizeof line);
            if (n < 0) {
                ok = 0;
                break;
            }
            if (n == 0) {
                break;
            }
            if (hlen + n + 2 >= hcap) {
                hcap = (hlen + n + 2) * 2;
                headers = realloc(headers, hcap);
            }
            memcpy(headers + hlen, line, n);
            hlen += n;
            headers[hlen++] = '\n';
            headers[hlen] = 0;
        }
        header(headers, "Content-Length", clen, sizeof clen);
        blen = atol(clen);
        body = malloc(blen + 1);
        for (i = 0; ok && i < blen; i++) {
            int c = next_byte(r);
            if (c < 0) {
                ok = 0;
                break;
            }
            body[i] = (char) c;
        }
        body[ok ? blen : 0] = 0;
        if (ok) {
            if (strncmp(start, "SIP/2.0 ", 8) == 0) {
                on_response(env, atoi(start + 8), headers);
            } else {
                char method[32];
                sscanf(start, "%31s", method);
                on_request(env, method, headers, body);
            }
        }
        free(headers);
        free(body);
        if (!ok) {
            break;
        }
    }
    pthread_mutex_lock(&lock);
    if (sock == r->fd) {
        /* the server went away while logged in */
        sock = -1;
        pthread_mutex_unlock(&lock);
        if (registered) {
            registered = 0;
            report_register(env, 503);
        }
    } else {
        pthread_mutex_unlock(&lock);
    }
    close(r->fd);
    free(r);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void disconnect(void) {
    pthread_mutex_lock(&lock);
    if (sock >= 0) {
        shutdown(sock, SHUT_RDWR);
        sock = -1;
    }
    registered = 0;
    callId[0] = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_InnerInit(JNIEnv *env, jobject self, jobject ctx, jstring mPlatformServer, jstring serverDomainName, jstring soundFilesDir, jint userId, jboolean isTestVersion) {
    jclass cls = (*env)->FindClass(env, "com/calmevik/dorrerel/sua/pjsuaCallBack");
    if (cls == NULL) {
        return JNI_FALSE;
    }
    (*env)->GetJavaVM(env, &vm);
    if (engine) {
        (*env)->DeleteGlobalRef(env, engine);
    }
    engine = (*env)->NewGlobalRef(env, self);
    cbField = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "cb", "Lcom/calmevik/dorrerel/sua/pjsuaCallBack;");
    onRegisterState = (*env)->GetMethodID(env, cls, "onRegisterStateNotify", "(I)Z");
    onMessageReceived = (*env)->GetMethodID(env, cls, "onMessageRecieved", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
    onMessageStatus = (*env)->GetMethodID(env, cls, "onMessageStatus", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;)Z");
    onCallState = (*env)->GetMethodID(env, cls, "onCallStateNotify", "(ILjava/lang/String;)Z");
    onIncomingCall = (*env)->GetMethodID(env, cls, "onIncomingCallNotify", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z");
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_Uninit(JNIEnv *env, jobject self) {
    disconnect();
}

/* domainName is the server as "ip:port"; Pwd is the login token. */
JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_userLogin(JNIEnv *env, jobject self, jstring userName, jstring Pwd, jstring domainName, jstring proxyServer) {
    char *u, *p, *d, *colon, extra[300];
    struct addrinfo hints, *res = NULL;
    struct reader *r;
    pthread_t t;
    int fd;
    if (engine == NULL) {
        return E_UNINITIALIZED;
    }
    u = dup_j(env, userName);
    p = dup_j(env, Pwd);
    d = dup_j(env, domainName);
    colon = strrchr(d, ':');
    if (u[0] == 0 || colon == NULL) {
        free(u);
        free(p);
        free(d);
        return -2;
    }
    *colon = 0;
    disconnect();
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_STREAM;
    fd = -1;
    if (getaddrinfo(d, colon + 1, &hints, &res) == 0) {
        fd = socket(res->ai_family, res->ai_socktype, 0);
        if (fd >= 0 && connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
            close(fd);
            fd = -1;
        }
        freeaddrinfo(res);
    }
    if (fd < 0) {
        free(u);
        free(p);
        free(d);
        report_register(env, 408);
        return 0;
    }
    pthread_mutex_lock(&lock);
    snprintf(user, sizeof user, "%s", u);
    snprintf(host, sizeof host, "%s", d);
    sock = fd;
    pthread_mutex_unlock(&lock);
    r = calloc(1, sizeof *r);
    r->fd = fd;
    pthread_create(&t, NULL, read_loop, r);
    pthread_detach(t);
    snprintf(extra, sizeof extra, "Authorization: Token %s\r\nExpires: 3600\r\n", p);
    send_request("REGISTER", u, "register", extra, NULL);
    free(u);
    free(p);
    free(d);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_userLogout(JNIEnv *env, jobject self) {
    disconnect();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_userDelQuietly(JNIEnv *env, jobject self) {
    disconnect();
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isUserRegistered(JNIEnv *env, jobject self) {
    return registered ? JNI_TRUE : JNI_FALSE;
}

/* hdr_list entries {"Key":"K","Value":"V"} of the JSON header text, as "K: V\r\n" lines. */
static void hdr_lines(const char *json, char *out, size_t cap) {
    const char *p = json;
    size_t n = 0;
    out[0] = 0;
    while (p && (p = strstr(p, "\"Key\"")) != NULL) {
        char key[64], value[256];
        const char *v = strstr(p, "\"Value\"");
        if (v == NULL || sscanf(p, "\"Key\":\"%63[^\"]\"", key) != 1) {
            break;
        }
        if (sscanf(v, "\"Value\":\"%255[^\"]\"", value) != 1) {
            value[0] = 0;
        }
        n += snprintf(out + n, n < cap ? cap - n : 0, "%s: %s\r\n", key, value);
        p = v + 7;
    }
    if (n >= cap) {
        out[0] = 0;
    }
}

static jint send_message(JNIEnv *env, jstring text, jstring peer, jstring hdr) {
    char cid[32], extra[1024];
    char *to, *body, *h;
    struct pending *p;
    if (sock < 0) {
        return E_USER_UNREGISTERED;
    }
    to = dup_j(env, peer);
    body = dup_j(env, text);
    h = dup_j(env, hdr);
    hdr_lines(h, extra, sizeof extra);
    free(h);
    p = calloc(1, sizeof *p);
    pthread_mutex_lock(&lock);
    snprintf(cid, sizeof cid, "m%d-%ld", seq + 1, (long) time(NULL));
    snprintf(p->callid, sizeof p->callid, "%s", cid);
    p->to = to;
    p->body = body;
    p->next = pendings;
    pendings = p;
    pthread_mutex_unlock(&lock);
    strncat(extra, "Content-Type: text/plain\r\n", sizeof extra - strlen(extra) - 1);
    return send_request("MESSAGE", to, cid, extra, body) == 0 ? 0 : FAILED;
}

/* As SipManager calls it: the Base64 body, the peer, then the JSON header list. */
JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_sendMessageEx(JNIEnv *env, jobject self, jstring peerUri, jstring longMsg, jstring mime) {
    return send_message(env, peerUri, longMsg, mime);
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_sendMessage(JNIEnv *env, jobject self, jstring peerUri, jstring longMsg) {
    return send_message(env, peerUri, longMsg, NULL);
}

static jint make_call(JNIEnv *env, jstring numToCall, jstring hdr, jint callType) {
    char *to, *h, extra[1024];
    size_t n;
    if (!registered) {
        return E_USER_UNREGISTERED;
    }
    if (callId[0]) {
        return E_MAKING_CALL;
    }
    to = dup_j(env, numToCall);
    h = dup_j(env, hdr);
    hdr_lines(h, extra, sizeof extra);
    n = strlen(extra);
    snprintf(extra + n, sizeof extra - n, "X-Call-Media: %d\r\n", (int) callType);
    snprintf(callId, sizeof callId, "c%d-%ld", seq + 1, (long) time(NULL));
    snprintf(callPeer, sizeof callPeer, "%s", to);
    callIncoming = 0;
    callUp = 0;
    if (send_request("INVITE", to, callId, extra, NULL) != 0) {
        callId[0] = 0;
    }
    free(to);
    free(h);
    return callId[0] ? 0 : FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall__Ljava_lang_String_2(JNIEnv *env, jobject self, jstring numToCall) {
    return make_call(env, numToCall, NULL, 0);
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall2__Ljava_lang_String_2Ljava_lang_String_2(JNIEnv *env, jobject self, jstring numToCall, jstring smode) {
    return make_call(env, numToCall, smode, 0);
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall__Ljava_lang_String_2I(JNIEnv *env, jobject self, jstring numToCall, jint callType) {
    return make_call(env, numToCall, NULL, callType);
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall2__Ljava_lang_String_2Ljava_lang_String_2I(JNIEnv *env, jobject self, jstring numToCall, jstring smode, jint callType) {
    return make_call(env, numToCall, smode, callType);
}

/* Answers the incoming call with SIP code option (200 takes it, 486 refuses it). */
static jint answer(JNIEnv *env, int code) {
    char cid[64];
    if (!callId[0] || !callIncoming || callUp) {
        return E_NO_PROPER_CALL_TO_ANSWER;
    }
    snprintf(cid, sizeof cid, "%s", callId);
    send_response(code, code == 200 ? "OK" : "Busy Here", cid, "1 INVITE");
    if (code == 200) {
        callUp = 1;
        report_call_state(env, ST_BUILT, cid);
    } else {
        callId[0] = 0;
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_answerCall__I(JNIEnv *env, jobject self, jint callType) {
    return answer(env, callType);
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_answerCall__II(JNIEnv *env, jobject self, jint option, jint callType) {
    return answer(env, option);
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_endCall(JNIEnv *env, jobject self) {
    char cid[64], peer[128];
    int up = callUp;
    if (!callId[0]) {
        return E_NO_PROCESSING_CALL;
    }
    snprintf(cid, sizeof cid, "%s", callId);
    snprintf(peer, sizeof peer, "%s", callPeer);
    callId[0] = 0;
    if (callIncoming && !up) {
        send_response(603, "Decline", cid, "1 INVITE");
    } else {
        send_request(up ? "BYE" : "CANCEL", peer, cid, NULL, NULL);
    }
    report_call_state(env, ST_END, cid);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isEngagedInCall(JNIEnv *env, jobject self) {
    return callId[0] ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isInCall(JNIEnv *env, jobject self) {
    return callId[0] && callUp ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setFrmsPerPacket(JNIEnv *env, jobject self, jint f) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setG729Fec(JNIEnv *env, jobject self, jboolean bfec) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setG729FrmsPerPacket(JNIEnv *env, jobject self, jint f) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setSoundParam(JNIEnv *env, jobject self, jint rec_source, jint wsclk, jint playstrem, jint rsclk) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setMicMute(JNIEnv *env, jclass cls, jboolean mute) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setNetworkType(JNIEnv *env, jclass cls, jint nwTyp) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setPlayParam(JNIEnv *env, jobject self, jint agc, jfloat gain, jint playstream) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setRecordParam(JNIEnv *env, jobject self, jint agc, jfloat gain, jint aectail) {
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_playCallNoticeSound(JNIEnv *env, jobject self, jstring nflie, jboolean loop) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_stopAllCallNoticeSound(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_innerCheckNetworkConnections(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_changeVoice(JNIEnv *env, jobject self, jint vtype) {
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_getCurrentVoiceChangeType(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jfloat JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_getCurrentCallRecordVolume(JNIEnv *env, jobject self) {
    return 0.0f;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_pauseCall(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerMicDisabled(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerMicEnabled(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerCallSuspendedBySysCall(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerCallSuspendedBySysCallResumed(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_resumeCall(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isMicEnabled(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_sendDTMF(JNIEnv *env, jobject self, jstring digits) {
    return FAILED;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onIncomingCall(JNIEnv *env, jobject self, jint accountId, jstring accIdentity, jstring remoteUri, jstring remoteContact) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onCallState(JNIEnv *env, jobject self, jint callId, jint accountId, jint errorCode, jstring errorInfo) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onRegState(JNIEnv *env, jobject self, jint accountId, jint expires, jint regActive, jint registered) {
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onIPChanged(JNIEnv *env, jobject self, jint serverId) {
    return FAILED;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onPager(JNIEnv *env, jobject self, jstring fromStr, jstring fromContact, jstring toStr, jstring longMsg) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_checkNetworkConnections(JNIEnv *env, jobject self, jint nw_type) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_rtppUpdate(JNIEnv *env, jobject self, jobject rtppServerList) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_daemonStart(JNIEnv *env, jclass cls, jstring appPath, jstring featureCode) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_daemonStop(JNIEnv *env, jclass cls) {
}

JNIEXPORT jstring JNICALL Java_com_calmevik_sjb_tcp_BBXXPP_CustAmuIExt(JNIEnv *env, jobject self, jstring key, jstring data) {
    return data;
}

JNIEXPORT jstring JNICALL Java_com_calmevik_sjb_tcp_BBXXPP_CustAmuOExt(JNIEnv *env, jobject self, jstring key, jstring data) {
    return data;
}
