package top.briretia.weui.core.data.model;

public final class R {

    private R() {
    }
}
