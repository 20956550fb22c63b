CREATE TABLE category (categoryId TEXT PRIMARY KEY, categoryName TEXT);
CREATE TABLE staff (userId TEXT PRIMARY KEY, categoryId TEXT, name TEXT, designation TEXT,
    officeLocation TEXT, mail TEXT, phonePersonal TEXT, phoneOffice TEXT, phoneHome TEXT, imageLink TEXT);
INSERT INTO category VALUES ('1', 'Management'), ('2', 'Engineering'), ('3', 'Accounts');
INSERT INTO staff VALUES
    ('1', '1', 'Maria Lind', 'Director', 'Block A, room 101', 'maria.lind@staff.example', '0171100001', '0210000101', '0220000101', 'photos/1.png'),
    ('2', '1', 'Omar Haddad', 'Deputy director', 'Block A, room 102', 'omar.haddad@staff.example', '0171100002', '0210000102', '0220000102', 'photos/2.png'),
    ('3', '1', 'Clara Weiss', 'Office manager', 'Block A, room 103', 'clara.weiss@staff.example', '0171100003', '0210000103', '0220000103', 'photos/3.png'),
    ('4', '2', 'Ivan Petrov', 'Chief engineer', 'Block B, room 201', 'ivan.petrov@staff.example', '0171100004', '0210000201', '0220000201', 'photos/4.png'),
    ('5', '2', 'Sara Nilsen', 'Site engineer', 'Block B, room 202', 'sara.nilsen@staff.example', '0171100005', '0210000202', '0220000202', 'photos/5.png'),
    ('6', '2', 'Tom Okafor', 'Technician', 'Block B, room 203', 'tom.okafor@staff.example', '0171100006', '0210000203', '0220000203', 'photos/6.png'),
    ('7', '3', 'Lena Fischer', 'Chief accountant', 'Block C, room 301', 'lena.fischer@staff.example', '0171100007', '0210000301', '0220000301', 'photos/7.png'),
    ('8', '3', 'Raj Mehta', 'Accountant', 'Block C, room 302', 'raj.mehta@staff.example', '0171100008', '0210000302', '0220000302', 'photos/8.png');
