package news.dvlp.dwx;

/**
 * Reply of WalletService.getFavourable, a mock endpoint; nothing reads its fields.
 */
public class HttpBean {
}
