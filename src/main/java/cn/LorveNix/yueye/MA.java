/*
 * Main screen: a button starts DA, and a list of the file names under CT.SAVE_PATH starts NDA at
 * the row that was tapped. onCreate only wires the two listeners. The adapter is built in
 * onResume, which Android always runs after onCreate, so listView is set before it is used.
 */
package cn.LorveNix.yueye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Main screen: opens the bundled wallpapers (DA) and lists the collected ones, each opening NDA.
 */
public class MA extends Activity {
	// 收藏列表
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.btn_browse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MA.this, DA.class));
			}
		});
		listView = findViewById(R.id.lv_collected);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MA.this, NDA.class);
				// The row's 0-based position in the sorted name list is sent as "currentPage".
				// With 1.png and 2.png listed, tapping the second row sends 1.
				intent.putExtra("currentPage", position);
				startActivity(intent);
			}
		});
	}

	// Collecting or deleting elsewhere changes the list, so it is read again each time.
	@Override
	protected void onResume() {
		super.onResume();
		// A new list and adapter are made on every resume. A missing folder gives an empty list,
		// so the screen shows no rows rather than failing.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				U.getFilesPath(CT.SAVE_PATH)));
	}
}
