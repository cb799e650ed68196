#!/usr/bin/env python3
"""Writes the two bundled region databases from build/regions.txt.

regions.txt holds one region per line: id<TAB>name<TAB>level<TAB>parent_id, where level is
1 (province, parent_id 0), 2 (city, parent_id = its province) or 3 (area, parent_id = its city).
The backend replacement reads the same file.

Output (both SQLite, read by the app from res/raw):
  src/main/res/raw/region           table region(id, name, level, parent_id)      -> RegionDBManager
  src/main/res/raw/palmble_address  tables palmble_province / palmble_city / palmble_area,
                                    ids as text, the same ids as in region       -> DBManager

palmble_city.capital is the initial letter of the city name (cities are sorted by it). It is
taken from the GB2312 code of the first character (the common characters of GB2312 are ordered
by pinyin); for a name starting with a character outside that range, add it to INITIAL_OVERRIDES.

Run from the repository root or from build/:  python3 build/make-regions.py
"""
import os
import sqlite3
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SOURCE = os.path.join(ROOT, 'build', 'regions.txt')
RAW_DIR = os.path.join(ROOT, 'src', 'main', 'res', 'raw')

# First GB2312 code of each initial letter among the common (level-1) characters.
GB2312_INITIALS = [
    (0xB0A1, 'A'), (0xB0C5, 'B'), (0xB2C1, 'C'), (0xB4EE, 'D'), (0xB6EA, 'E'), (0xB7A2, 'F'),
    (0xB8C1, 'G'), (0xB9FE, 'H'), (0xBBF7, 'J'), (0xBFA6, 'K'), (0xC0AC, 'L'), (0xC2E8, 'M'),
    (0xC4C3, 'N'), (0xC5B6, 'O'), (0xC5BE, 'P'), (0xC6DA, 'Q'), (0xC8BB, 'R'), (0xC8F6, 'S'),
    (0xCBFA, 'T'), (0xCDDA, 'W'), (0xCEF4, 'X'), (0xD1B9, 'Y'), (0xD4D1, 'Z'),
]
GB2312_LEVEL1_END = 0xD7FA

# Initial letters for first characters the GB2312 table does not cover, e.g. {'亳': 'B'}.
INITIAL_OVERRIDES = {}


def initial(name):
    first = name[0]
    if first in INITIAL_OVERRIDES:
        return INITIAL_OVERRIDES[first]
    if first.isascii():
        return first.upper()
    try:
        code = int.from_bytes(first.encode('gb2312'), 'big')
    except UnicodeEncodeError:
        code = 0
    if not GB2312_INITIALS[0][0] <= code < GB2312_LEVEL1_END:
        sys.exit('no initial letter for %r: add it to INITIAL_OVERRIDES' % name)
    letter = GB2312_INITIALS[0][1]
    for start, value in GB2312_INITIALS:
        if code >= start:
            letter = value
    return letter


def read_regions():
    regions = []
    ids = {}
    with open(SOURCE, encoding='utf-8') as f:
        for number, line in enumerate(f, 1):
            line = line.rstrip('\n')
            if not line.strip():
                continue
            fields = line.split('\t')
            if len(fields) != 4:
                sys.exit('%s:%d: expected id<TAB>name<TAB>level<TAB>parent_id' % (SOURCE, number))
            region_id, name, level, parent_id = int(fields[0]), fields[1].strip(), int(fields[2]), int(fields[3])
            if region_id in ids:
                sys.exit('%s:%d: id %d used twice' % (SOURCE, number, region_id))
            if level == 1:
                if parent_id != 0:
                    sys.exit('%s:%d: a province has parent_id 0' % (SOURCE, number))
            elif level in (2, 3):
                if ids.get(parent_id) != level - 1:
                    sys.exit('%s:%d: parent %d must be listed before, one level up' % (SOURCE, number, parent_id))
            else:
                sys.exit('%s:%d: level must be 1, 2 or 3' % (SOURCE, number))
            ids[region_id] = level
            regions.append((region_id, name, level, parent_id))
    return regions


def new_database(path):
    if os.path.exists(path):
        os.remove(path)
    return sqlite3.connect(path)


def write_region(regions, path):
    db = new_database(path)
    db.execute('CREATE TABLE region (id INTEGER PRIMARY KEY, name TEXT NOT NULL, '
               'level INTEGER NOT NULL, parent_id INTEGER NOT NULL)')
    db.executemany('INSERT INTO region (id, name, level, parent_id) VALUES (?, ?, ?, ?)', regions)
    db.commit()
    db.close()


def write_palmble(regions, path):
    db = new_database(path)
    db.execute('CREATE TABLE palmble_province (provinceid TEXT PRIMARY KEY, province TEXT NOT NULL)')
    db.execute('CREATE TABLE palmble_city (cityid TEXT PRIMARY KEY, city TEXT NOT NULL, '
               'provinceid TEXT NOT NULL, capital TEXT NOT NULL)')
    db.execute('CREATE TABLE palmble_area (areaid TEXT PRIMARY KEY, area TEXT NOT NULL, cityid TEXT NOT NULL)')
    for region_id, name, level, parent_id in regions:
        if level == 1:
            db.execute('INSERT INTO palmble_province (provinceid, province) VALUES (?, ?)',
                       (str(region_id), name))
        elif level == 2:
            db.execute('INSERT INTO palmble_city (cityid, city, provinceid, capital) VALUES (?, ?, ?, ?)',
                       (str(region_id), name, str(parent_id), initial(name)))
        else:
            db.execute('INSERT INTO palmble_area (areaid, area, cityid) VALUES (?, ?, ?)',
                       (str(region_id), name, str(parent_id)))
    db.commit()
    db.close()


def main():
    regions = read_regions()
    os.makedirs(RAW_DIR, exist_ok=True)
    write_region(regions, os.path.join(RAW_DIR, 'region'))
    write_palmble(regions, os.path.join(RAW_DIR, 'palmble_address'))
    counts = [sum(1 for r in regions if r[2] == level) for level in (1, 2, 3)]
    print('wrote %d provinces, %d cities, %d areas to %s' % (counts[0], counts[1], counts[2], RAW_DIR))


if __name__ == '__main__':
    main()
