package top.briretia.core.data.repository;

public final class R {

    private R() {
    }
}
