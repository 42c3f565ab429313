package top.briretia.weui.core.utils;

public final class R {

    private R() {
    }
}
