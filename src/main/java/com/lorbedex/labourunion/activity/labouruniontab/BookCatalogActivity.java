/*
 * Shows the table of contents for one book, named by the "id" extra, and opens a reader at the
 * chosen entry. initData fetches the catalog into a list bound to the adapter. initEvent opens the
 * flowing-text reader or the image reader according to the "isCxbf" extra, passing the book id,
 * page and paragraph index.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.BookCatalogAdapter;
import com.lorbedex.labourunion.bean.BookCatalog;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class BookCatalogActivity extends BaseActivity{

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView bookCatalog;

    private List<BookCatalog> catalogs;

    private BookCatalogAdapter adapter;

    private LoadingDialog dialog;

    /**
     * Read from the Intent with a default of true, so the flow reader is used when the extra is
     * absent.
     */
    private boolean isCxbf;

    @Override
    public void initView() {
        setContentView(R.layout.activity_book_catalog);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        bookCatalog = (ListView) findViewById(R.id.book_catalog);

    }

    @Override
    public void initTitle() {

        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title comes from the "title" extra supplied by the launching screen.
        titleCenterText.setText(getIntent().getStringExtra("title"));

    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        dialog.show();
        catalogs = new ArrayList<>();
        adapter = new BookCatalogAdapter(this,catalogs);
        bookCatalog.setAdapter(adapter);

        isCxbf = getIntent().getBooleanExtra("isCxbf",true);

        // The request path embeds the "id" extra; if that extra is missing, concatenation inserts
        // "null" into the path.
        OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "books/"+getIntent().getStringExtra("id")+"/catalog", new OkHttpManager.ResultCallback<List<BookCatalog>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(List<BookCatalog> response) {
                // The list is refilled in place so the adapter, which holds the same list, only
                // needs notifyDataSetChanged.
                catalogs.clear();
                catalogs.addAll(response);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        bookCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two branches differ only in the target activity; both pass the same three
                // extras.
                if(isCxbf){
                    startActivity(new Intent(BookCatalogActivity.this,FlowBookActivity.class)
                            .putExtra("bookId",getIntent().getStringExtra("id"))
                            .putExtra("page",Integer.parseInt(adapter.getItem(position).getPage()))
                            .putExtra("paragraphNumber",Integer.parseInt(adapter.getItem(position).getParaIndex())));
                }else{
                    startActivity(new Intent(BookCatalogActivity.this,ImageBookActivity.class)
                            .putExtra("bookId",getIntent().getStringExtra("id"))
                            .putExtra("page",Integer.parseInt(adapter.getItem(position).getPage()))
                            .putExtra("paragraphNumber",Integer.parseInt(adapter.getItem(position).getParaIndex())));
                }


            }
        });
    }
}
