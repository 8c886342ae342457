/*
 * Creates and seeds a local SQLite database of quotes for the app. One shared DBHelper is handed
 * out by getInstance. SQLiteOpenHelper calls onCreate the first time the database is opened while
 * the file does not exist yet, which builds the quotes table and inserts 39 fixed rows, each
 * tagged with a two-letter language code. Callers reach the rows through the inherited
 * getReadableDatabase or getWritableDatabase, naming the table with TABLE_QUOTES. onUpgrade is
 * empty, so the schema and rows come only from onCreate.
 */
package com.solnotra.truelove;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The constructor is private, so getInstance is the only way to obtain a helper and every caller
 * shares the same one.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Public so query code elsewhere can name the table; onCreate uses it both in the CREATE TABLE
     * statement and in every insert.
     */
    public static final String TABLE_QUOTES = "quotes";

    /**
     * SQLiteOpenHelper compares this with the version stored in an existing database file; a
     * higher value makes it call onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * File name of the database in the app's private databases directory; every open uses the same
     * name, so the seeded rows persist across launches.
     */
    private static final String DATABASE_NAME = "truelove";

    /**
     * Set lazily by getInstance and then kept for the life of the process.
     */
    private static DBHelper mInstance = null;

    /**
     * Creates the helper on the first call and returns that same object afterwards, ignoring the
     * ctx passed on later calls. Wrapping ctx in getApplicationContext means the static field
     * keeps the application context rather than the Activity or Service that asked first, so that
     * component is not held alive by it.
     */
    public static DBHelper getInstance(Context ctx) {

        if (mInstance == null) {
            mInstance = new DBHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Constructing the helper does not open or create the file; that waits for the first
     * getReadableDatabase or getWritableDatabase call, which is when onCreate runs. The null
     * factory selects the default cursor.
     */
    private DBHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so the inserts
        // below, which give no _id, get 1, 2, 3 and so on in insert order on this new table.
        // SQLite does not enforce the 2 in varchar(2); the column just takes text affinity.
        String CREATE_QUOTES_TABLE =
                "CREATE TABLE " + TABLE_QUOTES + " ("
                        + "_id INTEGER PRIMARY KEY, "
                        + "sentence TEXT, "
                        + "lang varchar(2)"
                        + ")";
        db.execSQL(CREATE_QUOTES_TABLE);

        // One ContentValues is reused for every row: each put replaces the value under the same
        // key, and both keys are set before each insert, so no row inherits a value from the one
        // before. The "sentence" argument to insert is the null-column hack, used only if cv were
        // empty, which it never is here.
        ContentValues cv = new ContentValues();

        // The first 28 rows carry lang "id" and receive _id 1 to 28; the 11 rows after them carry
        // "en" and receive 29 to 39. Embedded \n line breaks are stored as they are.
        cv.put("sentence", "Tuhan, damaikanlah hati dan pikiranku malam ini dan gembirakanlah aku esok dengan banyak berita baik.");
        cv.put("lang", "id");
        // insert returns -1 on failure and the result is not checked, so a failed row is simply
        // absent. SQLiteOpenHelper runs onCreate inside a transaction, so an exception here rolls
        // back the table creation and onCreate runs again on the next open.
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Jika dia mencintaimu, dia tidak akan membanding-bandingkanmu dengan orang lain. Jika dia mencintaimu, dia mensyukurimu.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Anak muda harus berlatih menghebatkan diri mengatasi masalah, tapi tidak boleh melatih diri terbiasa dengan penderitaan – sampai tidak berniat memperbaiki kehidupan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Cinta tidak mengingat-ingat kesalahan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Terkadang kita harus menemukan kelucuan pada seseorang yang merusak hidupnya sendiri, agar kita bisa tertawa; karena itu lebih baik daripada menangis karena kasihan melihatnya");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Keberanian yang paling indah adalah karena iman. Keberanian yang manusiawi adalah karena keterpaksaan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Sedikit dosis rasa minder diperlukan oleh anak muda untuk membuatnya belajar keras dengan semangat membuktikan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Anda mungkin tidak akan dirugikan terlalu banyak oleh kemarahan Anda, tetapi Anda pasti akan sangat dirugikan oleh dampak dari kemarahan yang tidak Anda kendalikan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Cinta itu perhatian. Kalo gak perhatian, berarti gak cinta. Kalo gak cinta, ngapain diperhatikan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Jadilah versi terbaik dari diri Anda sendiri.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Lebih baik kecil hati tapi bertindak, daripada lompat-lompat bersemangat tapi menghindari pekerjaan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Jika Anda tidak tahu apa yang ingin Anda capai, bagaimana mungkin Anda akan mencapainya?");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Cinta yang sejati itu jujur, setia, menghormati, dan tidak menginginkan selain kedamaian dan kegembiraan dalam kebersamaan");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Jika bundamu masih ada, sayangi dan manjakanlah dia. She is an angel.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Say: Tak mengapa cintaku kau tolak sekarang, asal studi dan karirku sukses. Engkau akan sangat menyesal!");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Penunda pandai sekali mengarang alasan untuk tidak merasa bersalah menunda. Yang rajin, tidak banyak alasan.\nHanya pemalas yang mengharapkan hidup itu semudah membalik telapak tangan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Jika hidup kita belum baik atau belum kuat, marilah kita ikhlas untuk hening sebentar sebelum kita berbicara.\nMendengar adalah kemampuan yang berada di dalam wilayah kebijakan hati.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Berhentilah mengeluh dan merasa pesimis. Mulailah bangkit dan menjadi pantas bagi kemungkinan baik.\nMemang tidak mudah, tapi apakah ada pilihan lain?\nLet's rock!");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Tidak sedikit orang yang galau,\nkarena keinginan besarnya duduk\ndi atas keberaniannya yang kecil.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Cinta tanpa kesungguhan untuk menikah hanya membuang-buang waktu.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Jagalah orang tuamu dan mereka yang kau cintai dekat di hatimu,\njanganlah putus doamu bagi kesehatan dan kebahagiaan mereka,\ndan selalu peliharalah kelembutan dan kemesraan dalam kata-katamu,\nkarena engkau tak pernah tahu kapan kelembutanmu akan menjadi kelembutan yang terakhir di dalam hidup mereka, atau hidupmu.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Banyak orang menolak suatu nasihat bukan karena dia mengerti yang lebih baik, tapi hanya sebagai ungkapan kekesalannya terhadap kelemahan hidupnya sendiri.\nTidak ada orang yang bisa baik hidupnya tanpa mematuhi kebaikan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Kalau sebelum menikah dia sudah kasar dan suka menelantarkanmu untuk bersenang-senang dengan teman-temannya, bersiap-siaplah bagi  pernikahan yang sepi dan pedih.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Tujuan pernikahan adalah menjadikan kebersamaanmu sebagai tempat yang paling aman dan nyaman bagimu berdua.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Cinta itu jarang sekali bisa pas.\nKalau tidak kurang, cinta itu berlebihan.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Rezeki tidak ditentukan oleh pekerjaan atau bantuan orang lain, tapi oleh kepantasan diri kita untuk berezeki baik.\nOrang rajin, pantas menjadi kaya dan sejahtera.\nOrang malas, pantas untuk terus mengeluh dan menyalahkan orang lain.\nYuk, kita malu jadi pemalas yang rajin mengeluh.\nMemang tidak mudah, tapi telah banyak orang yang lebih lemah dari kita yang bisa.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Cemburulah, karena itu tanda bahwa cintamu kuat. Tapi pastikanlah dia pantas untuk kau cemburui.\nJika tidak, tinggalkan. Hadiahkanlah cintamu kepada seseorang yang lebih memelihara kedamaian dan keindahan hatimu.\nMemang awalnya sulit, tapi itu hanya masalah pembiasaan baru.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Kalau tentang yang kecil-kecil saja Anda galau, kapan Anda akan elegan dalam urusan-urusan yang besar? Dewasakanlah diri Anda dengan sikap, pikiran, dan tindakan yang baik. Kalau memang harus galau, galau lah tentang yang penting bagi masa depan Anda.");
        cv.put("lang", "id");
        db.insert(TABLE_QUOTES, "sentence", cv);

        // English rows start here; following the 28 rows above, this one receives _id 29.
        cv.put("sentence", "You know you're in love when you can't fall asleep because reality is finally better than your dreams.");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "To fall in love is awfully simple, but to fall out of love is simply awful.");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Love is a fire. But whether it is going to warm your hearth or burn down your house, you can never tell");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Love is much nicer to be in than an automobile accident, a tight girdle, a higher tax bracket or a holding pattern over Philadelphia.");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "If love is the answer, could you rephrase the questions?");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Love is sharing your popcorn");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Love doesn't drop on you unexpectedly; you have to give off signals, sort of like an amateur radio operator");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "When a couple of young people strongly devoted to each other commence to eat onions, it is safe to pronounce them engaged");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "There is nothing better for the spirit or the body than a love affair. It elevates the thoughts and flattens the stomach.");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "Gravitation can't be held responsible for people falling in love.");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);

        cv.put("sentence", "A guy knows he's in love when he loses interest in his car for a couple of days.");
        cv.put("lang", "en");
        db.insert(TABLE_QUOTES, "sentence", cv);
    }

    /**
     * Called only when DATABASE_VERSION exceeds the version stored in an existing file. It changes
     * nothing, so quotes added or edited in onCreate reach only devices where the database file is
     * created fresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
